/*
 * Shows a web page in an AgentWeb view that can be sent to the background instead of closed, so it
 * stays alive while the rest of the app is used. When it resumes, it posts a FloatWebShowEvent
 * with show set to true. When the user backs out of the page, it moves the task to the back and,
 * 300 ms later, posts show false. FloatWebButton listens for these events to hide or show its
 * floating button. The static isFloatWebExsit flag follows whether the page is alive but not in
 * front, and the close button asks through a dialog whether to finish the page or only send it
 * back.
 */
package com.norrenia.core.common_components.web.floatweb;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrenia.core.R;
import com.norrenia.core.rx.RxBus;
import com.norrenia.core.utils.ThreadDispatchUtil;
import com.norrenia.core.widget.CommonForceNoticeDialog;
import com.norrenia.core.widget.procamera.BlackNumSharePopupWindow;
import com.norrenia.thirdloginandshare.share.ShareContent;
import com.just.library.BaseAgentWebActivity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public class FloatWebActivity extends BaseAgentWebActivity {


    private String mUrl = null;
    private Button closeBtn = null;
    private Button mutiSelectBtn = null;
    private ImageView backBtn = null;
    private TextView textView = null;
    private ShareContent mShareContent = null;

    private View rootView;
    private RelativeLayout webViewContainer;

    @Override
    protected ViewGroup getAgentWebParent() {
        // Reads rootView, so this must not run before onCreate has inflated the layout; the
        // returned container is where the web view is placed.
        webViewContainer = rootView.findViewById(R.id.web_view_container);
        return webViewContainer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);


        // Kept in a field rather than passed as a layout id, because getAgentWebParent looks up
        // the web container inside rootView.
        rootView = getLayoutInflater().inflate(R.layout.activity_float_web, null);
        setContentView(rootView);

        initSubviews();
        Intent intent = getIntent();
        if (intent != null) {
            String url = intent.getStringExtra("url");
            if (url == null || url.isEmpty()) {
                mUrl = getUrl();
            } else {
                mUrl = url;
            }
        }
        // Lets media on the page start playing without a user tap.
        mAgentWeb.getAgentWebSettings().getWebSettings().setMediaPlaybackRequiresUserGesture(false);

        String ua = mAgentWeb.getAgentWebSettings().getWebSettings().getUserAgentString();
        String userAgentKey = "dfsx-app-webview";
        if (ua == null) {
            ua = "";
        }
        // Appends a space and the app token to the default user agent; a null agent is treated as
        // empty, which gives " dfsx-app-webview".
        mAgentWeb.getAgentWebSettings().getWebSettings().setUserAgentString(ua.concat(" ").concat(userAgentKey));
        mAgentWeb.getWebCreator().get().loadUrl(mUrl);
    }

    @Override
    protected String getUrl() {
        return getIntent().getStringExtra("url");
    }

    /**
     * True while the page has been moved to the back but not destroyed: set in onStop and after
     * back(), cleared on resume, on destroy and when the user confirms closing.
     */
    public static boolean isFloatWebExsit = false;

    @Override
    protected void onResume() {
        super.onResume();
        // Tells FloatWebButton that the page is in front, so the floating button is hidden.
        FloatWebShowEvent floatWebShowEvent = new FloatWebShowEvent();
        floatWebShowEvent.setShow(true);
        RxBus.getInstance().post(floatWebShowEvent);
        isFloatWebExsit = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isFloatWebExsit = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isFloatWebExsit = false;
    }

    private void initSubviews() {
        backBtn = findViewById(R.id.back_finish);
        mutiSelectBtn = findViewById(R.id.muti_select);
        closeBtn = findViewById(R.id.muti_close);
        textView = findViewById(R.id.title);
        textView.setText("书香泸定");

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AgentWeb back() consumes the press when the web view could go back a page; only
                // when no history is left is the whole page sent to the background.
                if (mAgentWeb.back()) {
                } else {
                    back();
                }
            }
        });
        mutiSelectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share data is taken from the page currently loaded; if its URL is empty, the
                // popup gets the content from an earlier tap unchanged, or null before the first
                // one.
                if (!TextUtils.isEmpty(mAgentWeb.getWebCreator().get().getUrl())) {
                    if (mShareContent == null) {
                        mShareContent = new ShareContent();
                    }
                    mShareContent.url = mAgentWeb.getWebCreator().get().getUrl();
                    mShareContent.title = mAgentWeb.getWebCreator().get().getTitle();
                }
                BlackNumSharePopupWindow popupWindow = new BlackNumSharePopupWindow(FloatWebActivity.this,null,mShareContent,null);
                popupWindow.showShareLayout();
                popupWindow.setDeleteVisible(false);
                popupWindow.show(v);

            }
        });
    }

    @Override
    public void onBackPressed() {
        if (mAgentWeb.back()) {
        } else {
            back();
        }

    }

    private void back() {
        // Moves the task to the background rather than finishing, so the web page and anything
        // playing in it stay alive.
        moveTaskToBack(true);
        // After 300 ms the show-false event makes FloatWebButton show its floating button again,
        // and the page is marked as alive in the background.
        ThreadDispatchUtil.dispatch_to_main_after(new Runnable() {
            @Override
            public void run() {
                FloatWebShowEvent floatWebShowEvent = new FloatWebShowEvent();
                floatWebShowEvent.setShow(false);
                RxBus.getInstance().post(floatWebShowEvent);
                isFloatWebExsit = true;
            }
        }, 300);
    }

    private void close() {
        checkCloseActivityPop();
    }

    CommonForceNoticeDialog dialog;

    private void checkCloseActivityPop() {
        // A dialog already on screen is reused and shown again instead of stacking a second one; a
        // missing or dismissed dialog is rebuilt with fresh listeners.
        if (dialog == null || dialog.isShowing() == false) {
            dialog = new CommonForceNoticeDialog(this);
            dialog.setClickListener(new CommonForceNoticeDialog.OnNoticeDialogClickListener() {
                @Override
                public void onSureClick() {
                    // Confirming finishes the activity, so the page and its playback end and the
                    // background flag is cleared.
                    dialog.dimiss();
                    isFloatWebExsit = false;
                    finish();
                }

                @Override
                public void onCancelClick() {
                    dialog.dimiss();
                    // Cancelling works like back: the page stays alive in the background.
                    back();
                }
            });
            dialog.setSureBtnTextColor(R.color.bar_text_selected);
        }
        dialog.show("提示", "退出页面后还可继续播放音频", "退出播放", "退出并停止播放");
    }

}
