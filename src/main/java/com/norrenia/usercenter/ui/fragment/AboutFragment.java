package com.norrenia.usercenter.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.loveplusplus.update.UpdateChecker;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.core.model.PublicSettingsModel;
import com.norrenia.core.utils.AndroidUtil;
import com.norrenia.usercenter.databinding.FragAboutInfoBinding;

/** The about page: version, update check, licence, report hotline and copyright. */
public class AboutFragment extends Fragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragAboutInfoBinding binding = FragAboutInfoBinding.inflate(inflater, container, false);
        // The version name is read through AndroidUtil from this fragment's context and prefixed
        // with "版本 ".
        binding.appVersion.setText("版本 " + AndroidUtil.getVersionName(getContext()));
        // The update check targets the port server URL plus "/public/apps", and UpdateChecker
        // shows any result as a dialog.
        binding.checkVersionLl.setOnClickListener(v -> UpdateChecker.checkForDialog(getActivity(),
                AppApiManager.getInstance().getPotrtServerUrl() + "/public/apps"));
        PublicSettingsModel settings = AppApiManager.getInstance().getmSession().getSettingsModel();
        // hotline stays null when no settings have loaded; the visibility check below treats null
        // and "" alike.
        String hotline = settings == null ? null : settings.getReportPhoneNumber();
        // The row is hidden when there is no number, so the dial listener below can't be reached
        // then.
        binding.jbrxTextV.setVisibility(TextUtils.isEmpty(hotline) ? View.GONE : View.VISIBLE);
        binding.jbrxTextV.setText("举报电话：" + hotline);
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call.
        binding.jbrxTextV.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + hotline))));
        binding.appCopyright.setText(settings == null ? null : settings.getAppCopyright());
        return binding.getRoot();
    }
}
