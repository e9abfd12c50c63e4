package com.norrenia.usercenter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norrenia.core.widget.CircleImageView;
import com.norrenia.modulecommon.usercenter.model.Account;
import com.norrenia.usercenter.R;
import com.norrenia.usercenter.entity.CommonEventCount;

/** The base binding of mine_fragment (the "mine" page), in the form the generated one has. */
public abstract class MineFragmentBinding extends ViewDataBinding {
    public final ImageView backImgV, mineCenterInvatation, mineSetImgV, mineTopBg, mineTopBottomBg;
    public final View baiyuBgView;
    public final CircleImageView imageUser;
    public final LinearLayout mineCenterEnter, mineGuangzhu, mineInfoNum, mineLevel, mineLoginYes, mineShoucang,
            mineWenzheng, mineZan, minefengsi;
    public final TextView mineCenterTextV, mineJiLv, mineLoginNo, mineMessageIcon, mineRengWu, mineXiaoXi, mineYaoQing;
    public final NestedScrollView mineNestScrollView;
    public final RecyclerView recyclerMineEnter;

    protected Account.UserBean mUserInfo;
    protected R mR;
    protected CommonEventCount mEventCount;

    protected MineFragmentBinding(DataBindingComponent component, View root, int localFieldCount,
            ImageView backImgV, View baiyuBgView, CircleImageView imageUser, LinearLayout mineCenterEnter,
            ImageView mineCenterInvatation, TextView mineCenterTextV, LinearLayout mineGuangzhu,
            LinearLayout mineInfoNum, TextView mineJiLv, LinearLayout mineLevel, TextView mineLoginNo,
            LinearLayout mineLoginYes, TextView mineMessageIcon, NestedScrollView mineNestScrollView,
            TextView mineRengWu, ImageView mineSetImgV, LinearLayout mineShoucang, ImageView mineTopBg,
            ImageView mineTopBottomBg, LinearLayout mineWenzheng, TextView mineXiaoXi, TextView mineYaoQing,
            LinearLayout mineZan, LinearLayout minefengsi, RecyclerView recyclerMineEnter) {
        super(component, root, localFieldCount);
        this.backImgV = backImgV;
        this.baiyuBgView = baiyuBgView;
        this.imageUser = imageUser;
        this.mineCenterEnter = mineCenterEnter;
        this.mineCenterInvatation = mineCenterInvatation;
        this.mineCenterTextV = mineCenterTextV;
        this.mineGuangzhu = mineGuangzhu;
        this.mineInfoNum = mineInfoNum;
        this.mineJiLv = mineJiLv;
        this.mineLevel = mineLevel;
        this.mineLoginNo = mineLoginNo;
        this.mineLoginYes = mineLoginYes;
        this.mineMessageIcon = mineMessageIcon;
        this.mineNestScrollView = mineNestScrollView;
        this.mineRengWu = mineRengWu;
        this.mineSetImgV = mineSetImgV;
        this.mineShoucang = mineShoucang;
        this.mineTopBg = mineTopBg;
        this.mineTopBottomBg = mineTopBottomBg;
        this.mineWenzheng = mineWenzheng;
        this.mineXiaoXi = mineXiaoXi;
        this.mineYaoQing = mineYaoQing;
        this.mineZan = mineZan;
        this.minefengsi = minefengsi;
        this.recyclerMineEnter = recyclerMineEnter;
    }

    public abstract void setUserInfo(@Nullable Account.UserBean userInfo);

    public abstract void setR(@Nullable R r);

    public abstract void setEventCount(@Nullable CommonEventCount eventCount);
}
