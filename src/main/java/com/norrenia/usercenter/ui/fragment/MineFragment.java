/*
 * Picks mine_fragment or baiyu_mine_fragment by build type and hands the shared views of either
 * binding to wire. wire stores the header views and builds an adapter over the entries list. load
 * runs on every resume and whenever a hidden fragment is shown again. It toggles the signed-in or
 * signed-out header and rebuilds the entries from the current settings. When signed in, it then
 * requests the user and, for mine_fragment only, the event count. Tapping an entry calls
 * openEntry, which dispatches on the label text. wire must run before load, and the lifecycle
 * guarantees this because onCreateView comes before onResume.
 */
package com.norrenia.usercenter.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ds.http.interceptor.Transformer;
import com.ds.http.observer.CommonObserver;
import com.norrenia.core.base.fragment.BaseAndroidWebFragment;
import com.norrenia.core.common_components.bindadapter.image.ViewAdapter;
import com.norrenia.core.common_components.web.CanGoBackWebFragment;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.core.global_config.app_config.AppBuildManager;
import com.norrenia.core.global_config.app_config.BuildApk;
import com.norrenia.core.global_config.router_config.WhiteTopBarActRouter;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.core.model.PublicSettingsModel;
import com.norrenia.modulecommon.usercenter.model.Account;
import com.norrenia.serviceaccounts.manager.PublishFlowManager;
import com.norrenia.usercenter.BR;
import com.norrenia.usercenter.R;
import com.norrenia.usercenter.api.GeneralApi;
import com.norrenia.usercenter.api.UserCenterApi;
import com.norrenia.usercenter.databinding.BaiyuMineFragmentBinding;
import com.norrenia.usercenter.databinding.MineFragmentBinding;
import com.norrenia.usercenter.entity.CommonEventCount;
import com.norrenia.usercenter.ui.activity.UserHomeActivity;
import com.norrenia.usercenter.ui.fragment.redPacket.withdraw.fragment.CoinWithDrawFragment;
import com.norrenia.usercenter.widget.ContactInformationPop;

import java.util.ArrayList;
import java.util.List;

/** The 我的 tab: the signed-in user, the 问政 count and the entries that the settings switch on. */
public class MineFragment extends Fragment {
    /**
     * These labels are both what the list shows and the keys openEntry compares against, so
     * renaming one changes both.
     */
    private static final String MY_ACCOUNT = "我的账户", COINS_SHOP = "金币商城", CONTACT = "联系客服";

    /**
     * Held as the base type because the layout varies by build. Variables are set with setVariable
     * and BR ids, which works for either binding.
     */
    private ViewDataBinding binding;
    private View loginYes;
    private View loginNo;
    private ImageView imageUser;
    /**
     * Rebuilt in place by each load; the adapter reads it directly, so every change must be
     * followed by notifyDataSetChanged.
     */
    private final List<String> entries = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> entryAdapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the BAIYU build gets the baiyu layout; every other build gets mine_fragment.
        boolean baiyu = AppBuildManager.getInstance().getBuildApk() == BuildApk.BAIYU;
        binding = DataBindingUtil.inflate(inflater, baiyu ? R.layout.baiyu_mine_fragment : R.layout.mine_fragment, container, false);
        // With just these two layouts, a binding that isn't a MineFragmentBinding can only be the
        // baiyu one, so the else branch casts without checking.
        if (binding instanceof MineFragmentBinding) {
            MineFragmentBinding mine = (MineFragmentBinding) binding;
            wire(mine.mineLoginYes, mine.mineLoginNo, mine.imageUser, mine.mineSetImgV, mine.recyclerMineEnter);
            // Only mine_fragment has the 问政 entry, and it starts the publish flow from the host
            // activity.
            mine.mineWenzheng.setOnClickListener(v -> PublishFlowManager.start(requireActivity()));
        } else {
            BaiyuMineFragmentBinding mine = (BaiyuMineFragmentBinding) binding;
            wire(mine.mineLoginYes, mine.mineLoginNo, mine.imageUser, mine.mineSetImgV, mine.recyclerMineEnter);
        }
        return binding.getRoot();
    }

    /**
     * Stores the views that load touches later, wires the header and settings clicks, and attaches
     * the entry adapter. Both layout branches call it with their own views.
     */
    private void wire(View loginYes, View loginNo, ImageView imageUser, View setImgV, RecyclerView enterList) {
        this.loginYes = loginYes;
        this.loginNo = loginNo;
        this.imageUser = imageUser;
        loginYes.setOnClickListener(v -> startActivity(new Intent(getContext(), UserHomeActivity.class)));
        // The settings icon opens AboutFragment inside the WhiteTopBarActRouter host, titled 关于我们,
        // with no arguments.
        setImgV.setOnClickListener(v -> WhiteTopBarActRouter.routeAct(getContext(), AboutFragment.class.getName(), "关于我们", 0, null));
        entryAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract. Each
                // item's root view is later cast to TextView, so item_mine_enter must have a
                // TextView root.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_enter, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                String entry = entries.get(position);
                ((TextView) holder.itemView).setText(entry);
                // The listener captures this row's label, so a tap dispatches on the text shown
                // rather than on the position.
                holder.itemView.setOnClickListener(v -> openEntry(entry));
            }

            @Override
            public int getItemCount() {
                return entries.size();
            }
        };
        enterList.setLayoutManager(new LinearLayoutManager(getContext()));
        enterList.setAdapter(entryAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so sign-in changes and new settings made elsewhere show when
        // the user returns.
        load();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Tabs switched by hide/show transactions don't get onResume, so showing the tab again
        // must also reload.
        if (!hidden) {
            load();
        }
    }

    /** Shows the sign-in state and the entries, then asks for the user and the event count. */
    private void load() {
        // Sign-in is read again on each call. The header pair is toggled before any request, so it
        // is right even while offline.
        boolean login = AppUserManager.getInstance().isLogin();
        loginYes.setVisibility(login ? View.VISIBLE : View.GONE);
        loginNo.setVisibility(login ? View.GONE : View.VISIBLE);
        PublicSettingsModel settings = settings();
        // Entries always come in the order 我的账户, 金币商城, 联系客服. For example, a config with only the
        // coins shop enabled and a service mobile set gives [金币商城, 联系客服].
        entries.clear();
        if (settings != null && settings.getAppPersonalCenterConfig() != null) {
            if (settings.getAppPersonalCenterConfig().isEnable_my_account()) entries.add(MY_ACCOUNT);
            if (settings.getAppPersonalCenterConfig().isEnable_coins_shop()) entries.add(COINS_SHOP);
        }
        // The contact entry appears when either the mobile or the email is non-empty, and only
        // when both are empty does it drop.
        if (settings != null && !(TextUtils.isEmpty(settings.getCustomerServiceMobile()) && TextUtils.isEmpty(settings.getCustomerServiceEmail()))) {
            entries.add(CONTACT);
        }
        entryAdapter.notifyDataSetChanged();
        // When signed out, both binding variables and the avatar are cleared and no request is
        // made. This keeps a previous user's data from staying on screen.
        if (!login) {
            binding.setVariable(BR.userInfo, null);
            binding.setVariable(BR.eventCount, null);
            imageUser.setImageDrawable(null);
            return;
        }
        // Avatar loading happens in code rather than through the binding; the userInfo variable
        // carries the rest of the header.
        GeneralApi.getInstance().getUserInfo().compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Account.UserBean>() {
                    @Override
                    protected void onSuccess(Account.UserBean user) {
                        binding.setVariable(BR.userInfo, user);
                        ViewAdapter.setImageUri(imageUser, user.getAvatar(), 0, 0, true);
                    }
                });
        // The count is fetched only for mine_fragment, which is the only layout with an eventCount
        // variable.
        if (binding instanceof MineFragmentBinding) {
            UserCenterApi.getInstance().getEventCount().compose(Transformer.switchSchedulers())
                    .subscribe(new CommonObserver<CommonEventCount>() {
                        @Override
                        protected void onSuccess(CommonEventCount count) {
                            binding.setVariable(BR.eventCount, count);
                        }
                    });
        }
    }

    /**
     * Can be null before the session's settings load; load checks for this before adding any
     * entry.
     */
    private static PublicSettingsModel settings() {
        return AppApiManager.getInstance().getmSession().getSettingsModel();
    }

    /**
     * Any label other than 我的账户 and 金币商城 falls to the contact branch. settings is read without a
     * null check here, because the shop and contact entries exist only if settings were non-null
     * at the last load.
     */
    private void openEntry(String entry) {
        PublicSettingsModel settings = settings();
        if (MY_ACCOUNT.equals(entry)) {
            // 我的账户 opens the coin withdrawal page, titled 金币提现.
            WhiteTopBarActRouter.routeAct(getContext(), CoinWithDrawFragment.class.getName(), "金币提现", 0, null);
        } else if (COINS_SHOP.equals(entry)) {
            Bundle args = new Bundle();
            // The shop address is passed as the URL argument of the web fragment, and the page is
            // titled with the entry label.
            args.putString(BaseAndroidWebFragment.PARAMS_URL, settings.getShopAddress());
            WhiteTopBarActRouter.routeAct(getContext(), CanGoBackWebFragment.class.getName(), COINS_SHOP, 0, args);
        } else {
            new ContactInformationPop(getActivity(), getView(), settings.getCustomerServiceMobile(), settings.getCustomerServiceEmail())
                    .showContactInformation();
        }
    }
}
