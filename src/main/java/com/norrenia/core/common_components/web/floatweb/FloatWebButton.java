/*
 * Keeps one app-wide floating button that reopens FloatWebActivity while that page is in the
 * background. The host activity is passed to initWithActivity, held weakly and observed for
 * lifecycle events: when it is created, an overlay-permission launcher is registered, and when it
 * is destroyed, the button is removed. A FloatWebShowEvent subscription on the main thread hides
 * the button when the page is in front and shows it when the page goes to the back. show() checks
 * the overlay permission and opens the system settings screen when it is missing; createFloatView
 * builds and displays the view once.
 */
package com.norrenia.core.common_components.web.floatweb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.norrenia.core.CoreApp;
import com.norrenia.core.R;
import com.norrenia.core.rx.RxBus;
import com.norrenia.core.utils.ToastUtils;
import com.ds.floatview.Floating;
import com.ds.floatview.FloatingView;
import com.ds.floatview.utils.FloatingPermissionDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

public class FloatWebButton implements LifecycleObserver {

    private static FloatWebButton instance;
    private FloatingView floatingView = null;
    private boolean isHide = true;
    private WeakReference<AppCompatActivity> mainActivity = null;
    ActivityResultLauncher<String> launcher;
    private Disposable disposable;

    /**
     * Creates the instance on first use and returns the same one afterwards; the check has no
     * locking.
     */
    public static FloatWebButton getInstance() {
        if (instance == null) {
            instance = new FloatWebButton();
        }
        return instance;
    }


    public void initWithActivity(AppCompatActivity activity) {
        // Only a weak reference is kept, so this singleton does not keep the activity in memory;
        // every use must cope with get() returning null.
        mainActivity = new WeakReference<>(activity);
        // addObserver brings the observer up to the activity's current state, so onCreate below
        // still runs when this is called after the activity was created.
        setMainActivity(mainActivity.get());
        // A repeated call replaces the earlier subscription instead of adding a second one.
        if (disposable != null) {
            disposable.dispose();
        }
        disposable = RxBus.getInstance()
                .toObserverable(FloatWebShowEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<FloatWebShowEvent>() {
                    @Override
                    public void accept(FloatWebShowEvent floatWebShowEvent) throws Exception {
                        // show true comes from FloatWebActivity resuming, so the button is hidden;
                        // show false comes from its back path, so the button is shown.
                        if (floatWebShowEvent.isShow()) {
                            FloatWebButton.getInstance().hide();
                        } else {
                            FloatWebButton.getInstance().show();
                        }
                    }
                });
    }

    private void createFloatView(Activity activity) {
        if (floatingView == null) {
            // Built on the application context and created only once while the field is null; the
            // show listener lets the view appear only while this field is still set.
            floatingView = new FloatingView.Builder(CoreApp.getAppInstance())
                    .setGravity(Gravity.BOTTOM | Gravity.RIGHT)
                    .setResId(R.layout.web_float_btn)
                    .setFloating(Floating.INNER)
                    .setMarginX(90)
                    .setMarginY(200)
                    .setShowListener(() -> {
                        return floatingView != null;
                    }).build();
        }
        // The listener is set on every call and replaces the previous one, so a tap starts the
        // page from the activity passed to the latest call.
        floatingView.findViewById(R.id.button_switch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mainActivity.get() != null) {
                    Intent intent = new Intent(mainActivity.get(), FloatWebActivity.class);
                    activity.startActivity(intent);
                    hide();
                }
            }
        });
        // isHide keeps repeated calls from showing the same view twice; hide() resets it.
        if (isHide) {
            floatingView.show();
            isHide = false;
        }
    }

    public void show() {
        Activity activity = mainActivity.get();
        // The overlay-permission check needs API 23 or later; on lower levels this method does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FloatingPermissionDialog.check(activity, new FloatingPermissionDialog.FloatingPermissionListener() {
                @Override
                public void hasPermission() {
                    try {
                        createFloatView(activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void requestPermission() {
                    // Opens the system overlay-permission screen through the launcher registered
                    // in onCreate; the string input is not used by the contract.
                    launcher.launch("");
                }
            });
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Bound to the host activity's destruction, so the floating view is removed together with
        // it.
        hide();
    }

    public void hide() {
        // The view is dropped entirely, not only hidden, so the next show() builds a fresh one.
        isHide = true;
        if (floatingView != null) {
            floatingView.hide();
            floatingView.clear();
            floatingView = null;
        }

    }

    public void setMainActivity(AppCompatActivity activity) {
        if (activity != null) {
            activity.getLifecycle().addObserver(this);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        if (mainActivity != null && mainActivity.get() != null) {
            // Registered on creation because registerForActivityResult must be called before the
            // activity reaches STARTED.
            launcher = mainActivity.get().registerForActivityResult(new ActivityResultContract<String, Boolean>() {
                @Override
                public Intent createIntent(@NonNull Context context, String input) {
                    // Targets this app's own entry in the overlay-permission settings.
                    return new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + mainActivity.get().getPackageName()));
                }

                @Override
                public Boolean parseResult(int resultCode, @Nullable Intent intent) {
                    return resultCode == Activity.RESULT_OK;
                }
            }, new ActivityResultCallback<Boolean>() {
                @Override
                public void onActivityResult(Boolean result) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (mainActivity != null) {
                            // The result flag is ignored; the permission is read again from
                            // Settings, and the view is built when it is granted, otherwise a
                            // toast reports that it is missing.
                            boolean hasPermission = Settings.canDrawOverlays(mainActivity.get());
                            if (hasPermission) {
                                try {
                                    createFloatView(mainActivity.get());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                ToastUtils.toastMsgFunction(CoreApp.getAppInstance(), "无悬浮窗权限");
                            }
                        }
                    }
                }
            });
        }
    }
}
