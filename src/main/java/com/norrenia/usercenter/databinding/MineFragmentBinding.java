/*
 * Abstract base for the mine_fragment binding, the layout every build except BAIYU inflates.
 * DataBinderMapperImpl builds the MineFragmentBindingImpl subclass when the layout id and root tag
 * match. MineFragment tells the two layouts apart with an instanceof check on this type. It wires
 * the same five shared views as the baiyu variant, plus mineWenzheng, whose click starts
 * PublishFlowManager. The extra eventCount variable, held in mEventCount, takes the 问政 count after
 * sign-in. MineFragment fetches that count only when its binding is this class and clears it to
 * null on sign-out.
 */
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

/**
 * The base binding of mine_fragment (the "mine" page), in the form the generated one has.
 * Of the views with ids it keeps only those a caller reads.
 */
public abstract class MineFragmentBinding extends ViewDataBinding {
    /**
     * Avatar view; filled from the user's avatar, or cleared when signed out.
     */
    public final CircleImageView imageUser;
    public final TextView mineLoginNo;
    public final LinearLayout mineLoginYes;
    /**
     * Kept as a field although no code shown here reads it.
     */
    public final NestedScrollView mineNestScrollView;
    public final ImageView mineSetImgV;
    /**
     * The 问政 entry; it exists only in this layout and opens the publish flow.
     */
    public final LinearLayout mineWenzheng;
    public final RecyclerView recyclerMineEnter;

    protected Account.UserBean mUserInfo;
    protected R mR;
    /**
     * Slot for the eventCount variable. MineFragment passes a fetched CommonEventCount, or null
     * when signed out.
     */
    protected CommonEventCount mEventCount;

    /**
     * Receives every view with an id in mine_fragment but stores only the seven public fields.
     */
    protected MineFragmentBinding(DataBindingComponent component, View root, int localFieldCount,
            ImageView backImgV, View baiyuBgView, CircleImageView imageUser, LinearLayout mineCenterEnter,
            ImageView mineCenterInvatation, TextView mineCenterTextV, LinearLayout mineGuangzhu,
            LinearLayout mineInfoNum, TextView mineJiLv, LinearLayout mineLevel, TextView mineLoginNo,
            LinearLayout mineLoginYes, TextView mineMessageIcon, NestedScrollView mineNestScrollView,
            TextView mineRengWu, ImageView mineSetImgV, LinearLayout mineShoucang, ImageView mineTopBg,
            ImageView mineTopBottomBg, LinearLayout mineWenzheng, TextView mineXiaoXi, TextView mineYaoQing,
            LinearLayout mineZan, LinearLayout minefengsi, RecyclerView recyclerMineEnter) {
        super(component, root, localFieldCount);
        this.imageUser = imageUser;
        this.mineLoginNo = mineLoginNo;
        this.mineLoginYes = mineLoginYes;
        this.mineNestScrollView = mineNestScrollView;
        this.mineSetImgV = mineSetImgV;
        this.mineWenzheng = mineWenzheng;
        this.recyclerMineEnter = recyclerMineEnter;
    }

    public abstract void setUserInfo(@Nullable Account.UserBean userInfo);

    public abstract void setR(@Nullable R r);

    /**
     * Set through setVariable(BR.eventCount, ...) after getEventCount answers.
     */
    public abstract void setEventCount(@Nullable CommonEventCount eventCount);
}
