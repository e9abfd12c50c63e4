/*
 * Wires a ChoosePublishTypeDialog to its inflated layout. The constructor finds the close,
 * image-type and video-type views in source, stores them in the dialog's fields and routes each
 * view's clicks to the dialog's onClick. It also keeps its own reference to each view so that
 * unbind can later detach the listeners and clear every field.
 */
package com.norrenia.serviceaccounts.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrenia.serviceaccounts.R;

public class ChoosePublishTypeDialog_ViewBinding implements Unbinder {
  private ChoosePublishTypeDialog target;

  private View closeView;
  private View typeImageView;
  private View typeVideoView;

  public ChoosePublishTypeDialog_ViewBinding(final ChoosePublishTypeDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the description string names the
    // field and method that depend on that view, so the error points at them.
    view = Utils.findRequiredView(source, R.id.close, "field 'mClose' and method 'onClick'");
    target.mClose = Utils.castView(view, R.id.close, "field 'mClose'", ImageView.class);
    closeView = view;
    // The debouncing listener ignores rapid repeated clicks, so a quick double tap does not call
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_type, "field 'mTypeImage' and method 'onClick'");
    target.mTypeImage = Utils.castView(view, R.id.text_type, "field 'mTypeImage'", ImageView.class);
    typeImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_type, "field 'mTypeVideo' and method 'onClick'");
    target.mTypeVideo = Utils.castView(view, R.id.video_type, "field 'mTypeVideo'", ImageView.class);
    typeVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ChoosePublishTypeDialog target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing things
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClose = null;
    target.mTypeImage = null;
    target.mTypeVideo = null;

    // Listeners are removed before the view references are dropped, so the views stop holding the
    // dialog through their click callbacks.
    closeView.setOnClickListener(null);
    closeView = null;
    typeImageView.setOnClickListener(null);
    typeImageView = null;
    typeVideoView.setOnClickListener(null);
    typeVideoView = null;
  }
}
