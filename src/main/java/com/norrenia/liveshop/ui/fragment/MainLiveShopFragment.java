/*
 * newInstance stores the mine flag, site id and site name as arguments; onCreateView reads them
 * into a new MainViewModel, shows the site name as a header only when set, binds the view model
 * and starts the first refresh. It also ends the refresh layout's refresh and load-more states
 * whenever the view model's loading turns false.
 */
package com.norrenia.liveshop.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;

import com.norrenia.liveshop.databinding.FragmentMainListBinding;
import com.norrenia.liveshop.ui.viewmodel.MainViewModel;

/** The live-shop list, bound to a MainViewModel through fragment_main_list. */
public class MainLiveShopFragment extends Fragment {
    private static final String IS_MINE = "isMine", SITE_ID = "siteId", SITE_NAME = "siteName";

    public static MainLiveShopFragment newInstance(boolean isMine, String siteId, String siteName) {
        Bundle args = new Bundle();
        args.putBoolean(IS_MINE, isMine);
        args.putString(SITE_ID, siteId);
        args.putString(SITE_NAME, siteName);
        MainLiveShopFragment fragment = new MainLiveShopFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments an empty bundle yields false and nulls, so the list loads with no site
        // filter and the header is hidden.
        Bundle args = getArguments() != null ? getArguments() : Bundle.EMPTY;
        FragmentMainListBinding binding = FragmentMainListBinding.inflate(inflater, container, false);
        MainViewModel viewModel = new MainViewModel(requireContext(), args.getBoolean(IS_MINE), args.getString(SITE_ID));
        String siteName = args.getString(SITE_NAME);
        binding.topHeadContainer.setVisibility(TextUtils.isEmpty(siteName) ? View.GONE : View.VISIBLE);
        ((TextView) binding.topHeadContainer).setText(siteName);
        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        viewModel.loading.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // loading turns false only after every pending request has finished, so both
                // indicators stop together; no-more-data follows the replay list's last page.
                if (!viewModel.loading.get()) {
                    binding.refreshLayout.finishRefresh();
                    binding.refreshLayout.finishLoadMore();
                    binding.refreshLayout.setNoMoreData(!viewModel.hasMoreLiveBack);
                }
            }
        });
        viewModel.refresh();
        return binding.getRoot();
    }
}
