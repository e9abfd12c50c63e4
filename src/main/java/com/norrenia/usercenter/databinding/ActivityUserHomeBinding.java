/*
 * Holds typed references to the views of the activity_user_home layout, so the user home screen
 * can use them without repeated lookups. inflate builds the view tree and hands its root to bind.
 * bind looks up every required child by ID in a fixed order and passes them all to the private
 * constructor. A single missing view stops binding with an exception naming that resource, so an
 * instance exists only with every field set. getRoot returns the LinearLayout that bind received.
 */
package com.norrenia.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.norrenia.core.widget.CircleImageView;
import com.norrenia.core.widget.EnhanceTabLayout;
import com.norrenia.core.widget.zoom.ZoomHeaderCoordinatorLayout;
import com.norrenia.usercenter.R;
import com.fivehundredpx.android.blur.BlurringView;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityUserHomeBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts the given view to LinearLayout, so the layout's top element
   * must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public view field is final and non-null, because bind calls the constructor only after
   * every lookup has succeeded.
   */
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final LinearLayout barTopFloatVew;

  @NonNull
  public final EnhanceTabLayout changeBarTablayout;

  @NonNull
  public final LinearLayout hsvContent;

  @NonNull
  public final HorizontalScrollView hsvView;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ZoomHeaderCoordinatorLayout mainContent;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final ImageView perHomeAddattrionBtn;

  @NonNull
  public final TextView personInfoAttentionBtn;

  @NonNull
  public final LinearLayout personalHeaderLl;

  @NonNull
  public final BlurringView roomHomeFilter;

  @NonNull
  public final RelativeLayout scrollBottomView;

  @NonNull
  public final ImageButton sliderFgBack;

  @NonNull
  public final ImageButton sliderFgShare;

  @NonNull
  public final TextView sliderPersonAttationTwo;

  @NonNull
  public final CircleImageView sliderPersonImg;

  @NonNull
  public final TextView sliderPersonIp;

  @NonNull
  public final TextView sliderPersonMark;

  @NonNull
  public final TextView sliderPersonName;

  @NonNull
  public final TextView sliderPersonNameTwo;

  @NonNull
  public final TextView sliderRenzhengMark;

  @NonNull
  public final ImageView topBangrondView;

  @NonNull
  public final TextView userConcernNumText;

  @NonNull
  public final LinearLayout userConcernView;

  @NonNull
  public final TextView userContentNumText;

  @NonNull
  public final TextView userFansNumText;

  @NonNull
  public final LinearLayout userFansView;

  @NonNull
  public final TextView userStoreNumText;

  @NonNull
  public final LinearLayout userStoreView;

  @NonNull
  public final TextView userZanNumText;

  @NonNull
  public final ImageView verifyImgV;

  /**
   * Private, so instances come only from bind. Many parameters share a type (TextView,
   * LinearLayout, ImageView), so swapping two of them here or in bind's call still compiles but
   * silently binds the wrong views.
   */
  private ActivityUserHomeBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull LinearLayout barTopFloatVew, @NonNull EnhanceTabLayout changeBarTablayout,
      @NonNull LinearLayout hsvContent, @NonNull HorizontalScrollView hsvView,
      @NonNull ImageView img1, @NonNull ZoomHeaderCoordinatorLayout mainContent,
      @NonNull ViewPager pager, @NonNull ImageView perHomeAddattrionBtn,
      @NonNull TextView personInfoAttentionBtn, @NonNull LinearLayout personalHeaderLl,
      @NonNull BlurringView roomHomeFilter, @NonNull RelativeLayout scrollBottomView,
      @NonNull ImageButton sliderFgBack, @NonNull ImageButton sliderFgShare,
      @NonNull TextView sliderPersonAttationTwo, @NonNull CircleImageView sliderPersonImg,
      @NonNull TextView sliderPersonIp, @NonNull TextView sliderPersonMark,
      @NonNull TextView sliderPersonName, @NonNull TextView sliderPersonNameTwo,
      @NonNull TextView sliderRenzhengMark, @NonNull ImageView topBangrondView,
      @NonNull TextView userConcernNumText, @NonNull LinearLayout userConcernView,
      @NonNull TextView userContentNumText, @NonNull TextView userFansNumText,
      @NonNull LinearLayout userFansView, @NonNull TextView userStoreNumText,
      @NonNull LinearLayout userStoreView, @NonNull TextView userZanNumText,
      @NonNull ImageView verifyImgV) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.barTopFloatVew = barTopFloatVew;
    this.changeBarTablayout = changeBarTablayout;
    this.hsvContent = hsvContent;
    this.hsvView = hsvView;
    this.img1 = img1;
    this.mainContent = mainContent;
    this.pager = pager;
    this.perHomeAddattrionBtn = perHomeAddattrionBtn;
    this.personInfoAttentionBtn = personInfoAttentionBtn;
    this.personalHeaderLl = personalHeaderLl;
    this.roomHomeFilter = roomHomeFilter;
    this.scrollBottomView = scrollBottomView;
    this.sliderFgBack = sliderFgBack;
    this.sliderFgShare = sliderFgShare;
    this.sliderPersonAttationTwo = sliderPersonAttationTwo;
    this.sliderPersonImg = sliderPersonImg;
    this.sliderPersonIp = sliderPersonIp;
    this.sliderPersonMark = sliderPersonMark;
    this.sliderPersonName = sliderPersonName;
    this.sliderPersonNameTwo = sliderPersonNameTwo;
    this.sliderRenzhengMark = sliderRenzhengMark;
    this.topBangrondView = topBangrondView;
    this.userConcernNumText = userConcernNumText;
    this.userConcernView = userConcernView;
    this.userContentNumText = userContentNumText;
    this.userFansNumText = userFansNumText;
    this.userFansView = userFansView;
    this.userStoreNumText = userStoreNumText;
    this.userStoreView = userStoreView;
    this.userZanNumText = userZanNumText;
    this.verifyImgV = verifyImgV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same object that was passed to bind, not a new lookup.
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container; the caller must
   * attach it, for example with setContentView.
   */
  @NonNull
  public static ActivityUserHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null or parent.addView throws. When it is
   * false, parent may be null.
   */
  @NonNull
  public static ActivityUserHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a non-null parent and attachToRoot false, LayoutInflater still builds layout params
    // from parent, yet it returns the layout's own top view rather than the parent. Attaching is
    // then done by hand below.
    View root = inflater.inflate(R.layout.activity_user_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing view throws after the root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Searches the subtree under rootView with findViewById, which returns the first match, so each
   * ID must lead to the intended view. rootView must be a LinearLayout, or the cast in the final
   * constructor call throws ClassCastException.
   */
  @NonNull
  public static ActivityUserHomeBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a failed lookup it still names the view
    // that was missing.
    int id;
    // Labeled block: any break skips the return and falls through to the exception code, which
    // avoids a flag or deep nesting. Checks run in field order and stop at the first missing view,
    // so only that one is reported.
    missingId: {
      // For example, if appbar is absent, the break happens right after this lookup with id still
      // equal to R.id.appbar, and the message names that resource.
      id = R.id.appbar;
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.bar_top_float_vew;
      LinearLayout barTopFloatVew = rootView.findViewById(id);
      if (barTopFloatVew == null) {
        break missingId;
      }

      id = R.id.change_bar_tablayout;
      EnhanceTabLayout changeBarTablayout = rootView.findViewById(id);
      if (changeBarTablayout == null) {
        break missingId;
      }

      id = R.id.hsv_content;
      LinearLayout hsvContent = rootView.findViewById(id);
      if (hsvContent == null) {
        break missingId;
      }

      id = R.id.hsv_view;
      HorizontalScrollView hsvView = rootView.findViewById(id);
      if (hsvView == null) {
        break missingId;
      }

      id = R.id.img1;
      ImageView img1 = rootView.findViewById(id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.main_content;
      // The generic findViewById result is cast to the declared type on assignment. A view that
      // has this ID but a different class therefore fails with ClassCastException here, not with
      // the missing-view message.
      ZoomHeaderCoordinatorLayout mainContent = rootView.findViewById(id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.per_home_addattrion_btn;
      ImageView perHomeAddattrionBtn = rootView.findViewById(id);
      if (perHomeAddattrionBtn == null) {
        break missingId;
      }

      id = R.id.person_info_attention_btn;
      TextView personInfoAttentionBtn = rootView.findViewById(id);
      if (personInfoAttentionBtn == null) {
        break missingId;
      }

      id = R.id.personal_header_ll;
      LinearLayout personalHeaderLl = rootView.findViewById(id);
      if (personalHeaderLl == null) {
        break missingId;
      }

      id = R.id.room_home_filter;
      // Treated like every other child: if it is absent from the layout, binding fails even though
      // the view only filters the header.
      BlurringView roomHomeFilter = rootView.findViewById(id);
      if (roomHomeFilter == null) {
        break missingId;
      }

      id = R.id.scroll_bottom_view;
      RelativeLayout scrollBottomView = rootView.findViewById(id);
      if (scrollBottomView == null) {
        break missingId;
      }

      id = R.id.slider_fg_back;
      ImageButton sliderFgBack = rootView.findViewById(id);
      if (sliderFgBack == null) {
        break missingId;
      }

      id = R.id.slider_fg_share;
      ImageButton sliderFgShare = rootView.findViewById(id);
      if (sliderFgShare == null) {
        break missingId;
      }

      id = R.id.slider_person_attation_two;
      TextView sliderPersonAttationTwo = rootView.findViewById(id);
      if (sliderPersonAttationTwo == null) {
        break missingId;
      }

      id = R.id.slider_person_img;
      CircleImageView sliderPersonImg = rootView.findViewById(id);
      if (sliderPersonImg == null) {
        break missingId;
      }

      id = R.id.slider_person_ip;
      TextView sliderPersonIp = rootView.findViewById(id);
      if (sliderPersonIp == null) {
        break missingId;
      }

      id = R.id.slider_person_mark;
      TextView sliderPersonMark = rootView.findViewById(id);
      if (sliderPersonMark == null) {
        break missingId;
      }

      id = R.id.slider_person_name;
      TextView sliderPersonName = rootView.findViewById(id);
      if (sliderPersonName == null) {
        break missingId;
      }

      id = R.id.slider_person_name_two;
      TextView sliderPersonNameTwo = rootView.findViewById(id);
      if (sliderPersonNameTwo == null) {
        break missingId;
      }

      id = R.id.slider_renzheng_mark;
      TextView sliderRenzhengMark = rootView.findViewById(id);
      if (sliderRenzhengMark == null) {
        break missingId;
      }

      // The lookup order follows the field order, not the position in the layout, so moving a view
      // in the XML does not change which missing view is reported first.
      id = R.id.top_bangrond_view;
      ImageView topBangrondView = rootView.findViewById(id);
      if (topBangrondView == null) {
        break missingId;
      }

      id = R.id.user_concern_num_text;
      TextView userConcernNumText = rootView.findViewById(id);
      if (userConcernNumText == null) {
        break missingId;
      }

      id = R.id.user_concern_view;
      LinearLayout userConcernView = rootView.findViewById(id);
      if (userConcernView == null) {
        break missingId;
      }

      id = R.id.user_content_num_text;
      TextView userContentNumText = rootView.findViewById(id);
      if (userContentNumText == null) {
        break missingId;
      }

      id = R.id.user_fans_num_text;
      TextView userFansNumText = rootView.findViewById(id);
      if (userFansNumText == null) {
        break missingId;
      }

      id = R.id.user_fans_view;
      LinearLayout userFansView = rootView.findViewById(id);
      if (userFansView == null) {
        break missingId;
      }

      id = R.id.user_store_num_text;
      TextView userStoreNumText = rootView.findViewById(id);
      if (userStoreNumText == null) {
        break missingId;
      }

      id = R.id.user_store_view;
      LinearLayout userStoreView = rootView.findViewById(id);
      if (userStoreView == null) {
        break missingId;
      }

      id = R.id.user_zan_num_text;
      TextView userZanNumText = rootView.findViewById(id);
      if (userZanNumText == null) {
        break missingId;
      }

      // Final lookup; reaching the return below means every required ID was found.
      id = R.id.verify_imgV;
      ImageView verifyImgV = rootView.findViewById(id);
      if (verifyImgV == null) {
        break missingId;
      }

      // Passes the cast root and all found views in constructor parameter order.
      return new ActivityUserHomeBinding((LinearLayout) rootView, appbar, barTopFloatVew,
          changeBarTablayout, hsvContent, hsvView, img1, mainContent, pager, perHomeAddattrionBtn,
          personInfoAttentionBtn, personalHeaderLl, roomHomeFilter, scrollBottomView, sliderFgBack,
          sliderFgShare, sliderPersonAttationTwo, sliderPersonImg, sliderPersonIp, sliderPersonMark,
          sliderPersonName, sliderPersonNameTwo, sliderRenzhengMark, topBangrondView,
          userConcernNumText, userConcernView, userContentNumText, userFansNumText, userFansView,
          userStoreNumText, userStoreView, userZanNumText, verifyImgV);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is thrown as a NullPointerException and nothing is partially returned, so callers
    // that want to handle a missing view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
