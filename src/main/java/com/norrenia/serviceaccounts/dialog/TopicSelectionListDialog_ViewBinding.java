/*
 * Binds TopicSelectionListDialog to its layout by looking up the title, close, recycler, refresh
 * layout and background views and storing them in the dialog's fields. The close icon and the
 * background view both get debouncing click listeners that call onViewClicked, which is why their
 * views are also kept here. unbind throws if called twice; otherwise it clears the dialog's fields
 * and detaches those two listeners.
 */
package com.norrenia.serviceaccounts.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrenia.serviceaccounts.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TopicSelectionListDialog_ViewBinding implements Unbinder {
  private TopicSelectionListDialog target;

  private View closeView;

  private View viewBgView;

  public TopicSelectionListDialog_ViewBinding(final TopicSelectionListDialog target,
      View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onViewClicked'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.view_bg, "field 'viewBg' and method 'onViewClicked'");
    // viewBg is declared as a plain View, so unlike the close icon it needs no cast.
    target.viewBg = view;
    viewBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    TopicSelectionListDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.close = null;
    target.recycler = null;
    target.refreshLayout = null;
    target.viewBg = null;

    // Only the two views that received click listeners need detaching; the others are plain field
    // references that were cleared above.
    closeView.setOnClickListener(null);
    closeView = null;
    viewBgView.setOnClickListener(null);
    viewBgView = null;
  }
}
