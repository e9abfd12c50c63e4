/*
 * Shows a user profile and an event count in eight views that have no ids, and passes twenty-five
 * views to its parent class, including the NestedScrollView root. The constructor fills a 33-slot
 * array from the inflated tree and marks everything dirty. Each setter sets its own bit in
 * mDirtyFlags, 0x1 for the user and 0x4 for the event count, then requests a rebind.
 * executeBindings takes and clears the mask under the instance lock and refreshes only the views
 * whose input changed, with 0x8 forcing all of them. Setting R only stores it.
 */
package com.norrenia.usercenter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norrenia.usercenter.BR;
import com.norrenia.usercenter.R;

public class MineFragmentBindingImpl extends MineFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slots 9 to 32 hold views found by id. Slots 1 to 8 become the mboundView fields and slot
        // 0 is the root, which gives an array length of 33.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.baiyu_bg_view, 9);
        sViewsWithIds.put(R.id.mine_top_bottom_bg, 10);
        sViewsWithIds.put(R.id.mine_top_bg, 11);
        sViewsWithIds.put(R.id.mine_login_yes, 12);
        sViewsWithIds.put(R.id.backImgV, 13);
        sViewsWithIds.put(R.id.mineSetImgV, 14);
        sViewsWithIds.put(R.id.image_user, 15);
        sViewsWithIds.put(R.id.mineLevel, 16);
        sViewsWithIds.put(R.id.mineCenterTextV, 17);
        sViewsWithIds.put(R.id.mine_login_no, 18);
        sViewsWithIds.put(R.id.mine_info_num, 19);
        sViewsWithIds.put(R.id.mineZan, 20);
        sViewsWithIds.put(R.id.mineShoucang, 21);
        sViewsWithIds.put(R.id.mineGuangzhu, 22);
        sViewsWithIds.put(R.id.mineWenzheng, 23);
        sViewsWithIds.put(R.id.minefengsi, 24);
        sViewsWithIds.put(R.id.mine_center_enter, 25);
        sViewsWithIds.put(R.id.mineXiaoXi, 26);
        sViewsWithIds.put(R.id.mineMessageIcon, 27);
        sViewsWithIds.put(R.id.mineYaoQing, 28);
        sViewsWithIds.put(R.id.mineRengWu, 29);
        sViewsWithIds.put(R.id.mineJiLv, 30);
        sViewsWithIds.put(R.id.mine_center_invatation, 31);
        sViewsWithIds.put(R.id.recycler_mine_enter, 32);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;

    public MineFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 33 covers slots 0 through 32, the highest being recycler_mine_enter.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast slot must agree with sViewsWithIds; for example backImgV is slot 13 and
     * recycler_mine_enter is slot 32. Slot 0, the NestedScrollView root, is passed up as
     * mineNestScrollView instead of being kept in this class.
     */
    private MineFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[13]
            , (android.view.View) bindings[9]
            , (com.norrenia.core.widget.CircleImageView) bindings[15]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.TextView) bindings[17]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.TextView) bindings[30]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[27]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (android.widget.TextView) bindings[29]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[28]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[24]
            , (androidx.recyclerview.widget.RecyclerView) bindings[32]
            );
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        // The root's tag is cleared through the superclass field, because this class keeps no
        // field for slot 0.
        this.mineNestScrollView.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit, so the first pass fills both the user views and the event
        // view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.userInfo == variableId) {
            setUserInfo((com.norrenia.modulecommon.usercenter.model.Account.UserBean) variable);
        }
        else if (BR.R == variableId) {
            setR((com.norrenia.usercenter.R) variable);
        }
        else if (BR.eventCount == variableId) {
            setEventCount((com.norrenia.usercenter.entity.CommonEventCount) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserInfo(@Nullable com.norrenia.modulecommon.usercenter.model.Account.UserBean UserInfo) {
        // Bit 0x1 is tested only by the 0x9 checks, so a user change never rewrites the event
        // count view.
        this.mUserInfo = UserInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.userInfo);
        super.requestRebind();
    }
    @Override
    public void setR(@Nullable com.norrenia.usercenter.R R) {
        this.mR = R;
    }
    @Override
    public void setEventCount(@Nullable com.norrenia.usercenter.entity.CommonEventCount EventCount) {
        // The event count is stored before bit 0x4 is set. Only the 0xc checks test that bit, so a
        // pass caused by this setter leaves the user views untouched.
        this.mEventCount = EventCount;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.eventCount);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the mask in one locked step. A setter that runs during this pass then
        // sets new bits for a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userInfoFanCountNumWString = null;
        java.lang.String userInfoFollowCountNumWString = null;
        java.lang.String userInfoFavoriteCountNumWString = null;
        java.lang.String userInfoReceiveAgreeableCountNumWString = null;
        java.lang.String userInfoNickname = null;
        java.lang.String userInfoUserLevelName = null;
        java.lang.String userInfoUserLevelIconUrl = null;
        java.lang.String userInfoUserLevelNameText = null;
        java.lang.String eventCountEventCountNumWString = null;
        long userInfoFanCount = 0;
        long userInfoFollowCount = 0;
        long userInfoFavoriteCount = 0;
        long userInfoReceiveAgreeableCount = 0;
        long eventCountEventCount = 0;
        boolean userInfoUserLevelNameNull = false;
        com.norrenia.modulecommon.usercenter.model.Account.UserBean userInfo = mUserInfo;
        com.norrenia.usercenter.entity.CommonEventCount eventCount = mEventCount;

        if ((dirtyFlags & 0x9L) != 0) {

                // With a null user the counts stay 0 and the nickname, icon url and level name
                // stay null.
                if (userInfo != null) {
                    userInfoFanCount = userInfo.getFan_count();
                    userInfoNickname = userInfo.getNickname();
                    userInfoFollowCount = userInfo.getFollow_count();
                    userInfoFavoriteCount = userInfo.getFavorite_count();
                    userInfoReceiveAgreeableCount = userInfo.getReceive_agreeable_count();
                    userInfoUserLevelIconUrl = userInfo.getUser_level_icon_url();
                    userInfoUserLevelName = userInfo.getUser_level_name();
                }

                // Formatting runs even for a null user, so the counters are reset to whatever
                // getNumWString gives for 0.
                userInfoFanCountNumWString = com.norrenia.core.utils.StringUtil.getNumWString(userInfoFanCount);
                userInfoFollowCountNumWString = com.norrenia.core.utils.StringUtil.getNumWString(userInfoFollowCount);
                userInfoFavoriteCountNumWString = com.norrenia.core.utils.StringUtil.getNumWString(userInfoFavoriteCount);
                userInfoReceiveAgreeableCountNumWString = com.norrenia.core.utils.StringUtil.getNumWString(userInfoReceiveAgreeableCount);
                // a missing level name is shown as empty text
                userInfoUserLevelNameNull = userInfoUserLevelName == null;
            // The 0x20 and 0x10 bits only mark the level-name branch. They live on the local copy
            // and never reach mDirtyFlags.
            if((dirtyFlags & 0x9L) != 0) {
                if(userInfoUserLevelNameNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }
        // For a null eventCount the count stays 0 and is still formatted, so the event view is
        // reset rather than left showing an old value.
        if ((dirtyFlags & 0xcL) != 0) {

                if (eventCount != null) {
                    eventCountEventCount = eventCount.getEvent_count();
                }

                eventCountEventCountNumWString = com.norrenia.core.utils.StringUtil.getNumWString(eventCountEventCount);
        }
        if ((dirtyFlags & 0x9L) != 0) {
                // Example: a null level name becomes "", so the level text view is emptied.
                userInfoUserLevelNameText = userInfoUserLevelNameNull ? "" : userInfoUserLevelName;
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.mboundView1.setText(userInfoNickname);
            com.norrenia.core.common_components.bindadapter.image.ViewAdapter.setImageUri(this.mboundView2, userInfoUserLevelIconUrl, 0, 0, false);
            this.mboundView3.setText(userInfoUserLevelNameText);
            this.mboundView4.setText(userInfoReceiveAgreeableCountNumWString);
            this.mboundView5.setText(userInfoFavoriteCountNumWString);
            this.mboundView6.setText(userInfoFollowCountNumWString);
            // Fan count goes to mboundView8 because mboundView7 is reserved for the event count.
            this.mboundView8.setText(userInfoFanCountNumWString);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // Runs only when bit 0x4 or 0x8 is set, so a user change alone never rewrites this
            // text.
            this.mboundView7.setText(eventCountEventCountNumWString);
        }
    }
}
