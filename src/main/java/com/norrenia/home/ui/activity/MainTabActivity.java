/*
 * Builds three pages (web home, live shop, mine) in a SparseArray keyed by menu item id and adds a
 * bottom item for each. Selecting an item swaps pages with show and hide transactions, and a page
 * is added to the fragment manager only when it is first shown. A subscription to
 * PublicSettingsModel events lets the home page be rebuilt when the mobile web address changes.
 * Back presses go to the shown page before MainTabWrapper.
 */
package com.norrenia.home.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ds.fragmentbackhandler.FragmentBackHandler;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.norrenia.core.R;
import com.norrenia.core.base.fragment.BaseAndroidWebFragment;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.core.model.PublicSettingsModel;
import com.norrenia.core.rx.RxBus;
import com.norrenia.core.widget.NoticeDialog;
import com.norrenia.home.MainTabWrapper;
import com.norrenia.home.ui.activity.webstart.WebUrlStartManager;
import com.norrenia.modulecommon.RouteCenter;
import com.norrenia.usercenter.ui.fragment.MineFragment;

import io.reactivex.disposables.Disposable;

/** The launcher: the home pages under a bottom navigation. */
public class MainTabActivity extends AppCompatActivity {
    private BottomNavigationView navigation;
    private final SparseArray<Fragment> pages = new SparseArray<>();
    private Disposable settingsSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tab);
        // Registers this activity with MainTabWrapper, which later takes the back presses that the
        // pages don't consume.
        MainTabWrapper.getInstance().setMainActivity(this);
        navigation = findViewById(R.id.main_navigation);
        // Call order sets menu order: home is item 0, live shop 1 and mine 2. The home URL is read
        // now and may later be replaced by loadHomePage.
        addPage(R.id.tab_home, R.string.home_tab_home, BaseAndroidWebFragment.newInstance(AppApiManager.getInstance().getMobileWebUrl()));
        addPage(R.id.tab_live_shop, R.string.liveshop_tab, RouteCenter.liveshopService().getMainLiveShopFragment(false, null, null));
        addPage(R.id.tab_mine, R.string.uc_tab_mine, new MineFragment());
        navigation.setOnNavigationItemSelectedListener(item -> {
            showPage(item.getItemId());
            // Returning true marks the tapped item as selected.
            return true;
        });
        // Selecting the item runs the listener above, so the home page is added through showPage
        // during onCreate.
        setSelectedItem(R.id.tab_home);
        // Every settings event, not just the first, re-checks the home URL; the subscription lasts
        // until onDestroy.
        settingsSubscription = RxBus.getInstance().toObserverable(PublicSettingsModel.class).subscribe(m -> loadHomePage());
        if (NoticeDialog.getInstance().isFirst()) {
            NoticeDialog.getInstance().show(this);
        }
    }

    /** A link while the app runs comes to this one launcher (singleTask). */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest intent before the link is routed.
        setIntent(intent);
        WebUrlStartManager.getInstance().onReceiveIntent(this, intent);
    }

    /** Adds a bottom item, in call order, and the page it shows. */
    private void addPage(int itemId, int title, Fragment page) {
        // The order argument is the number of pages added so far, so items follow call order;
        // every item uses the same icon.
        navigation.getMenu().add(Menu.NONE, itemId, pages.size(), title).setIcon(R.drawable.home_tab_icon);
        pages.put(itemId, page);
    }

    private void showPage(int itemId) {
        // One transaction shows or adds the chosen page and hides every other added page; pages
        // never shown stay unadded.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < pages.size(); i++) {
            Fragment page = pages.valueAt(i);
            if (pages.keyAt(i) == itemId) {
                if (page.isAdded()) ft.show(page);
                else ft.add(R.id.main_container, page);
            } else if (page.isAdded()) {
                ft.hide(page);
            }
        }
        // commitNow applies the transaction at once, so isAdded is current when the next selection
        // arrives.
        ft.commitNow();
    }

    /** The settings' mobile web address, once they arrive, replaces the home page's when it differs. */
    private void loadHomePage() {
        Fragment old = pages.get(R.id.tab_home);
        String url = AppApiManager.getInstance().getMobileWebUrl();
        // Compares against the URL the current home fragment was created with, read from its
        // arguments; an equal URL leaves the page untouched.
        if (!url.equals(old.getArguments().getString(BaseAndroidWebFragment.PARAMS_URL))) {
            // The old fragment is removed at once before its key points to the new one; if home
            // isn't selected, the new page is added when home is next chosen.
            getSupportFragmentManager().beginTransaction().remove(old).commitNow();
            pages.put(R.id.tab_home, BaseAndroidWebFragment.newInstance(url));
            if (navigation.getSelectedItemId() == R.id.tab_home) showPage(R.id.tab_home);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops settings events from reaching loadHomePage after the activity is destroyed.
        settingsSubscription.dispose();
        super.onDestroy();
    }

    public void setSelectedItem(int itemId) {
        navigation.setSelectedItemId(itemId);
    }

    /** The shown page may use the key first (web history); otherwise MainTabWrapper's exit logic gets it. */
    @Override
    public void onBackPressed() {
        // Looks up the page of the selected item; only pages that implement FragmentBackHandler
        // get the first chance to handle the key.
        Fragment page = pages.get(navigation.getSelectedItemId());
        if (page instanceof FragmentBackHandler && ((FragmentBackHandler) page).onBackPressed()) {
            return;
        }
        MainTabWrapper.getInstance().onBackPressed();
    }
}
