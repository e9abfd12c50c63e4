/*
 * Binds the views of a coin withdrawal layout into CoinWithDrawFragment's fields and sends clicks
 * on seven of them to the fragment's single onClick method, then undoes all of it in unbind. The
 * constructor looks up each view by resource id inside the given source view and casts it to the
 * field's type. For each clickable view it also installs a debouncing listener and keeps the view
 * in a private field. unbind may run only once: it clears the target's fields and removes every
 * listener, and a second call throws.
 */
package com.norrenia.usercenter.ui.fragment.redPacket.withdraw.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrenia.usercenter.R;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class CoinWithDrawFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards marks the bindings as cleared.
   */
  private CoinWithDrawFragment target;

  /**
   * These fields keep the seven clickable views so unbind can still reach them and detach their
   * listeners after the target's own fields are nulled.
   */
  private View view2131297791;

  private View view2131297568;

  private View view2131297544;

  private View view2131296477;

  private View view2131297443;

  private View view2131297795;

  private View view2131297567;

  /**
   * Every lookup is required: findRequiredView throws if the id is not found under source, and the
   * description string names the field and method in that error.
   */
  public CoinWithDrawFragment_ViewBinding(final CoinWithDrawFragment target, View source) {
    this.target = target;

    View view;
    // The local view is reused for each clickable view: found once, cast into the target field,
    // stored in its own field, then given a listener.
    view = Utils.findRequiredView(source, R.id.wx_cb, "field 'wxCb' and method 'onClick'");
    target.wxCb = Utils.castView(view, R.id.wx_cb, "field 'wxCb'", CheckBox.class);
    view2131297791 = view;
    // A debouncing listener ignores rapid repeated clicks, so a quick double tap reaches onClick
    // once instead of twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners forward to the same target.onClick with the clicked view, so the
        // fragment has to tell them apart by view id.
        target.onClick(p0);
      }
    });
    // Views with no click handler are found and cast in one step and are not kept here, because
    // unbind has no listener to remove from them.
    target.wxBindLl = Utils.findRequiredViewAsType(source, R.id.wx_bind_ll, "field 'wxBindLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.alipay_cb, "field 'alipayCb' and method 'onClick'");
    target.alipayCb = Utils.castView(view, R.id.alipay_cb, "field 'alipayCb'", CheckBox.class);
    view2131297568 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.alipayBindLl = Utils.findRequiredViewAsType(source, R.id.alipay_bind_ll, "field 'alipayBindLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.history_textV, "field 'historyTextV' and method 'onClick'");
    target.historyTextV = Utils.castView(view, R.id.history_textV, "field 'historyTextV'", TextView.class);
    view2131297544 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.coinEdt = Utils.findRequiredViewAsType(source, R.id.coin_edt, "field 'coinEdt'", EditText.class);
    target.descTextV = Utils.findRequiredViewAsType(source, R.id.desc_textV, "field 'descTextV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.all_btn, "field 'allBtn' and method 'onClick'");
    target.allBtn = Utils.castView(view, R.id.all_btn, "field 'allBtn'", QMUIRoundButton.class);
    view2131296477 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_btn, "field 'sureBtn' and method 'onClick'");
    target.sureBtn = Utils.castView(view, R.id.sure_btn, "field 'sureBtn'", QMUIRoundButton.class);
    view2131297443 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ratioTextV = Utils.findRequiredViewAsType(source, R.id.ratio_textV, "field 'ratioTextV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wx_bind_textV, "field 'wxBindTextV' and method 'onClick'");
    target.wxBindTextV = Utils.castView(view, R.id.wx_bind_textV, "field 'wxBindTextV'", TextView.class);
    view2131297795 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.alipay_bind_textV, "field 'alipayBindTextV' and method 'onClick'");
    target.alipayBindTextV = Utils.castView(view, R.id.alipay_bind_textV, "field 'alipayBindTextV'", TextView.class);
    view2131297567 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.wxLl = Utils.findRequiredViewAsType(source, R.id.wx_ll, "field 'wxLl'", LinearLayout.class);
    target.alipayLl = Utils.findRequiredViewAsType(source, R.id.alipay_ll, "field 'alipayLl'", LinearLayout.class);
    // findRequiredViewAsType throws if the view with this id is not a QMUILinearLayout, so the
    // layout and this field type must agree.
    target.typeLl = Utils.findRequiredViewAsType(source, R.id.type_ll, "field 'typeLl'", QMUILinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is nulled, so its view fields can still be
    // cleared below.
    CoinWithDrawFragment target = this.target;
    // A second unbind finds target already null and fails here instead of touching the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the fragment holding no references to the bound views once unbind
    // returns.
    target.wxCb = null;
    target.wxBindLl = null;
    target.alipayCb = null;
    target.alipayBindLl = null;
    target.historyTextV = null;
    target.coinEdt = null;
    target.descTextV = null;
    target.allBtn = null;
    target.sureBtn = null;
    target.ratioTextV = null;
    target.wxBindTextV = null;
    target.alipayBindTextV = null;
    target.wxLl = null;
    target.alipayLl = null;
    target.typeLl = null;

    // Removing the listeners stops each view from holding the anonymous listener, which captures
    // the fragment through target.
    view2131297791.setOnClickListener(null);
    view2131297791 = null;
    view2131297568.setOnClickListener(null);
    view2131297568 = null;
    view2131297544.setOnClickListener(null);
    view2131297544 = null;
    view2131296477.setOnClickListener(null);
    view2131296477 = null;
    view2131297443.setOnClickListener(null);
    view2131297443 = null;
    view2131297795.setOnClickListener(null);
    view2131297795 = null;
    view2131297567.setOnClickListener(null);
    view2131297567 = null;
  }
}
