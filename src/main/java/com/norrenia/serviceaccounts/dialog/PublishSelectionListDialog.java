/*
 * A dialog anchored to the bottom of the screen lists the cached child columns so the user can
 * choose one. When the activity is created it builds a vertical list with dividers, fills the
 * adapter from ColumnCacheManager and hands the stored item click listener to the adapter. The
 * close icon dismisses it. setOnItemClickListener must be called before that point, because the
 * listener is passed to the adapter only once.
 */
package com.norrenia.serviceaccounts.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norrenia.core.widget.loading_dialog.BaseDialog;
import com.norrenia.serviceaccounts.R;
import com.norrenia.serviceaccounts.R2;
import com.norrenia.serviceaccounts.adapter.OnItemClickListener;
import com.norrenia.serviceaccounts.adapter.PublishColumnSelectAdapter;
import com.norrenia.serviceaccounts.manager.ColumnCacheManager;
import com.norrenia.serviceaccounts.net.response.ColumnResponse;

public class PublishSelectionListDialog extends BaseDialog {

    public static final String TAG = "PublishSelectionListDialog";
    /**
     * This is the arguments key under which setTitle stores the title string.
     */
    private static final String KEY_TITLE = "key_title";

    @BindView(R2.id.close)
    ImageView mClose;
    @BindView(R2.id.title)
    TextView mTitle;
    @BindView(R2.id.recycler)
    RecyclerView mRecyclerView;

    private PublishColumnSelectAdapter mSimpleAdapter;

    /**
     * The listener is held here until onActivityCreated passes it to the adapter; replacing it
     * afterwards does not reach the list already shown.
     */
    private OnItemClickListener<ColumnResponse> onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener<ColumnResponse> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected int getContentId() {
        return R.layout.selection_item_recycler_layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        mTitle.setText(getSafeArgument().getString(KEY_TITLE, mTitle.getText().toString()));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        mRecyclerView.setLayoutManager(layoutManager);
        mSimpleAdapter = new PublishColumnSelectAdapter();
        mRecyclerView.setAdapter(mSimpleAdapter);
        // The content is read from the column cache once, at creation, and the shown code does not
        // reload it while the dialog is open.
        mSimpleAdapter.update(ColumnCacheManager.getChildFilterColumns(), false);
        mSimpleAdapter.setItemClickListener(onItemClickListener);
    }

    @OnClick({R2.id.close})
    public void onClick(View view) {
        int id = view.getId();
        // The check matches by view id rather than by field, so only a view with the close id
        // triggers dismissal.
        if (R.id.close == id) {
            dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setTitle(String title) {
        getSafeArgument().putString(KEY_TITLE, title);
    }


}
