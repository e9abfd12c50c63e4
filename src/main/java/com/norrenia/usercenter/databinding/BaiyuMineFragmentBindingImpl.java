/*
 * Shows a user profile in seven views that have no ids and hands twenty-one views that have ids to
 * its parent class. The constructor maps the inflated tree into a 29-slot array, gives the id'd
 * slots to the superclass and keeps slots 0 to 7 as fields, then marks everything dirty.
 * setUserInfo records its change as a bit in mDirtyFlags and requests a rebind. executeBindings
 * later takes and clears that mask under the instance lock and writes the user's name, level and
 * four counts into the views. Setting the R variable only stores it and schedules no work.
 */
package com.norrenia.usercenter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norrenia.usercenter.BR;
import com.norrenia.usercenter.R;

public class BaiyuMineFragmentBindingImpl extends BaiyuMineFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each layout id to its slot in the bindings array. Slots 8 to 28 hold views found by
        // id, and slots 0 to 7 become the mboundView fields, so the array size passed to
        // mapBindings is 29.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mine_top_bg, 8);
        sViewsWithIds.put(R.id.mine_login_yes, 9);
        sViewsWithIds.put(R.id.backImgV, 10);
        sViewsWithIds.put(R.id.mineSetImgV, 11);
        sViewsWithIds.put(R.id.image_user, 12);
        sViewsWithIds.put(R.id.mineLevel, 13);
        sViewsWithIds.put(R.id.mineCenterTextV, 14);
        sViewsWithIds.put(R.id.mine_login_no, 15);
        sViewsWithIds.put(R.id.mine_info_num, 16);
        sViewsWithIds.put(R.id.mineZan, 17);
        sViewsWithIds.put(R.id.mineShoucang, 18);
        sViewsWithIds.put(R.id.mineGuangzhu, 19);
        sViewsWithIds.put(R.id.minefengsi, 20);
        sViewsWithIds.put(R.id.mine_center_enter, 21);
        sViewsWithIds.put(R.id.mineXiaoXi, 22);
        sViewsWithIds.put(R.id.mineMessageIcon, 23);
        sViewsWithIds.put(R.id.mineYaoQing, 24);
        sViewsWithIds.put(R.id.mineRengWu, 25);
        sViewsWithIds.put(R.id.mineJiLv, 26);
        sViewsWithIds.put(R.id.mine_center_invatation, 27);
        sViewsWithIds.put(R.id.recycler_mine_enter, 28);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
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

    /**
     * Lets mapBindings walk root and fill a 29-element array guided by sViewsWithIds, then passes
     * that array on to the private constructor.
     */
    public BaiyuMineFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast slot must agree with sViewsWithIds; for example backImgV is slot 10 and image_user
     * is slot 12. A wrong slot number gives a ClassCastException or the wrong view in a field. The
     * leading 0 tells the superclass that no local fields are observed, which is why onFieldChange
     * has nothing to handle.
     */
    private BaiyuMineFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[10]
            , (com.norrenia.core.widget.CircleImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[26]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[25]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[24]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[20]
            , (androidx.recyclerview.widget.RecyclerView) bindings[28]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // Clears the tag that was used to locate this id-less view, so the view carries no tag
        // once bound.
        this.mboundView0.setTag(null);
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
        // Stores this binding on the root view, so the binding can be found from that view later.
        setRootTag(root);
        // Makes sure the first executeBindings fills every view even if no variable is ever set.
        // It replaces the all-ones starting mask with the single full-refresh bit 0x4.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserInfo(@Nullable com.norrenia.modulecommon.usercenter.model.Account.UserBean UserInfo) {
        // The user is stored before bit 0x1 is set, so any pass that reads the mask afterwards
        // also sees the new object. A null user is accepted and blanks the bound views.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the mask in one locked step. A setter that runs during this pass then
        // sets new bits for a later pass, and its change is not lost.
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
        long userInfoFanCount = 0;
        long userInfoFollowCount = 0;
        long userInfoFavoriteCount = 0;
        long userInfoReceiveAgreeableCount = 0;
        boolean userInfoUserLevelNameNull = false;
        com.norrenia.modulecommon.usercenter.model.Account.UserBean userInfo = mUserInfo;

        if ((dirtyFlags & 0x5L) != 0) {

                // With a null user every local keeps its default: the four counts are 0 and the
                // nickname, icon url and level name are null.
                if (userInfo != null) {
                    userInfoFanCount = userInfo.getFan_count();
                    userInfoNickname = userInfo.getNickname();
                    userInfoFollowCount = userInfo.getFollow_count();
                    userInfoFavoriteCount = userInfo.getFavorite_count();
                    userInfoReceiveAgreeableCount = userInfo.getReceive_agreeable_count();
                    userInfoUserLevelIconUrl = userInfo.getUser_level_icon_url();
                    userInfoUserLevelName = userInfo.getUser_level_name();
                }

                // The counts are formatted even when the user is null. The counter views then show
                // whatever getNumWString returns for 0 instead of keeping old numbers.
                userInfoFanCountNumWString = com.norrenia.core.utils.StringUtil.getNumWString(userInfoFanCount);
                userInfoFollowCountNumWString = com.norrenia.core.utils.StringUtil.getNumWString(userInfoFollowCount);
                userInfoFavoriteCountNumWString = com.norrenia.core.utils.StringUtil.getNumWString(userInfoFavoriteCount);
                userInfoReceiveAgreeableCountNumWString = com.norrenia.core.utils.StringUtil.getNumWString(userInfoReceiveAgreeableCount);
                // a missing level name is shown as empty text
                userInfoUserLevelNameNull = userInfoUserLevelName == null;
            // The 0x10 and 0x8 bits only record which branch of the level-name choice applies.
            // They are set on the local copy and never reach mDirtyFlags.
            if((dirtyFlags & 0x5L) != 0) {
                if(userInfoUserLevelNameNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }

        if ((dirtyFlags & 0x5L) != 0) {
                // Example: a null level name gives "", so the level text view is emptied rather
                // than set to null.
                userInfoUserLevelNameText = userInfoUserLevelNameNull ? "" : userInfoUserLevelName;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.mboundView1.setText(userInfoNickname);
            // Receives the level icon url, which is null when there is no user.
            com.norrenia.core.common_components.bindadapter.image.ViewAdapter.setImageUri(this.mboundView2, userInfoUserLevelIconUrl, 0, 0, false);
            this.mboundView3.setText(userInfoUserLevelNameText);
            this.mboundView4.setText(userInfoReceiveAgreeableCountNumWString);
            this.mboundView5.setText(userInfoFavoriteCountNumWString);
            this.mboundView6.setText(userInfoFollowCountNumWString);
            // The counts map to views as follows: received-agreeable to 4, favorite to 5, follow
            // to 6 and fan count to 7.
            this.mboundView7.setText(userInfoFanCountNumWString);
        }
    }
}
