/*
 * Fetches the current user once, in onCreate, and writes the fields into the view-binding views.
 * Nothing refetches on resume, so edits made elsewhere appear only when the activity is created
 * again. The back control finishes the activity. Every view update happens inside the single
 * onSuccess callback, so the page shows whatever the layout holds until the answer arrives. If the
 * request fails, nothing is written.
 */
package com.norrenia.usercenter.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ds.http.interceptor.Transformer;
import com.ds.http.observer.CommonObserver;
import com.norrenia.core.common_components.bindadapter.image.ViewAdapter;
import com.norrenia.core.utils.StringUtil;
import com.norrenia.modulecommon.usercenter.model.Account;
import com.norrenia.usercenter.api.GeneralApi;
import com.norrenia.usercenter.databinding.ActivityUserHomeBinding;

/** The signed-in user's personal home page: avatar, name, IP, verification and counts. */
public class UserHomeActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUserHomeBinding binding = ActivityUserHomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The back control only closes this activity; no result is returned.
        binding.sliderFgBack.setOnClickListener(v -> finish());
        // The request is composed with Transformer.switchSchedulers, as every request in these
        // files is, before the view-touching observer subscribes.
        GeneralApi.getInstance().getUserInfo().compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Account.UserBean>() {
                    @Override
                    protected void onSuccess(Account.UserBean user) {
                        ViewAdapter.setImageUri(binding.sliderPersonImg, user.getAvatar(), 0, 0, true);
                        binding.sliderPersonName.setText(user.getNickname());
                        // The nickname appears in two places in the layout, and both get the same
                        // text.
                        binding.sliderPersonNameTwo.setText(user.getNickname());
                        // A null IP prints as just "IP：", never "IP：null".
                        binding.sliderPersonIp.setText("IP：" + (user.getIp() == null ? "" : user.getIp()));
                        // Verified means verify_info is non-empty. The badge icon and the mark
                        // text then show together or hide together. With verify_info "" both are
                        // GONE.
                        boolean verified = !TextUtils.isEmpty(user.getVerify_info());
                        binding.verifyImgV.setVisibility(verified ? View.VISIBLE : View.GONE);
                        binding.sliderRenzhengMark.setVisibility(verified ? View.VISIBLE : View.GONE);
                        binding.sliderRenzhengMark.setText(user.getVerify_info());
                        // Each count goes through StringUtil.getNumWString and gets its label
                        // appended after a space, such as " 获赞" for agreeable counts.
                        binding.userZanNumText.setText(StringUtil.getNumWString(user.getReceive_agreeable_count()) + " 获赞");
                        binding.userConcernNumText.setText(StringUtil.getNumWString(user.getFollow_count()) + " 关注");
                        binding.userFansNumText.setText(StringUtil.getNumWString(user.getFan_count()) + " 粉丝");
                        binding.userStoreNumText.setText(StringUtil.getNumWString(user.getFavorite_count()) + " 收藏");
                    }
                });
    }
}
