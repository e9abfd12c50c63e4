package com.norrenia.home.ui.activity;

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
import com.norrenia.core.widget.NoticeDialog;
import com.norrenia.home.MainTabWrapper;
import com.norrenia.modulecommon.RouteCenter;
import com.norrenia.usercenter.ui.fragment.MineFragment;

/** The launcher: the home pages under a bottom navigation. */
public class MainTabActivity extends AppCompatActivity {
    private BottomNavigationView navigation;
    private final SparseArray<Fragment> pages = new SparseArray<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tab);
        MainTabWrapper.getInstance().setMainActivity(this);
        navigation = findViewById(R.id.main_navigation);
        addPage(R.id.tab_home, R.string.home_tab_home, BaseAndroidWebFragment.newInstance(AppApiManager.getInstance().getMobileWebUrl()));
        addPage(R.id.tab_live_shop, R.string.liveshop_tab, RouteCenter.liveshopService().getMainLiveShopFragment(false, null, null));
        addPage(R.id.tab_mine, R.string.uc_tab_mine, new MineFragment());
        navigation.setOnNavigationItemSelectedListener(item -> {
            showPage(item.getItemId());
            return true;
        });
        setSelectedItem(R.id.tab_home);
        if (NoticeDialog.getInstance().isFirst()) {
            NoticeDialog.getInstance().show(this);
        }
    }

    /** Adds a bottom item, in call order, and the page it shows. */
    private void addPage(int itemId, int title, Fragment page) {
        navigation.getMenu().add(Menu.NONE, itemId, pages.size(), title).setIcon(R.drawable.home_tab_icon);
        pages.put(itemId, page);
    }

    private void showPage(int itemId) {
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
        ft.commitNow();
    }

    public void setSelectedItem(int itemId) {
        navigation.setSelectedItemId(itemId);
    }

    /** The shown page may use the key first (web history); otherwise MainTabWrapper's exit logic gets it. */
    @Override
    public void onBackPressed() {
        Fragment page = pages.get(navigation.getSelectedItemId());
        if (page instanceof FragmentBackHandler && ((FragmentBackHandler) page).onBackPressed()) {
            return;
        }
        MainTabWrapper.getInstance().onBackPressed();
    }
}
