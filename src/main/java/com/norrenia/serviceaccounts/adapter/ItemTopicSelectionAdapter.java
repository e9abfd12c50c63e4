/*
 * Lists topics by title in a RecyclerView. When the list is empty and an empty layout has been
 * set, it shows a single empty row instead. addData appends and refreshes the whole list, and a
 * tap on a row passes the adapter, the view and the row's current position to its own nested
 * OnItemClickListener.
 */
package com.norrenia.serviceaccounts.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norrenia.serviceaccounts.R;
import com.norrenia.serviceaccounts.net.response.TopicModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Lists topics by title; while the list is empty it shows the empty view instead. */
public class ItemTopicSelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type of the single empty row; every topic row uses type 0.
     */
    private static final int TYPE_EMPTY = 1;
    private final List<TopicModel> data = new ArrayList<>();
    /**
     * A value of 0 means no empty layout, and then an empty list shows no rows at all.
     */
    private int emptyLayout;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(ItemTopicSelectionAdapter adapter, View view, int position);
    }

    public void setEmptyView(int layoutRes, RecyclerView recyclerView) {
        emptyLayout = layoutRes;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public List<TopicModel> getData() {
        return data;
    }

    /**
     * A null collection adds nothing, but the list is still refreshed.
     */
    public void addData(Collection<TopicModel> items) {
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    private boolean showEmpty() {
        return data.isEmpty() && emptyLayout != 0;
    }

    @Override
    public int getItemViewType(int position) {
        return showEmpty() ? TYPE_EMPTY : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows inflate item_service_select, whose root is cast to TextView in onBindViewHolder, so
        // that layout's root must stay a TextView.
        int layout = viewType == TYPE_EMPTY ? emptyLayout : R.layout.item_service_select;
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The empty row shows its layout as inflated; it has no data and no click handler.
        if (showEmpty()) {
            return;
        }
        ((TextView) holder.itemView).setText(data.get(position).getTitle());
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // Reads the position when the row is tapped rather than the one captured at bind
                // time, so it stays correct after rows move.
                listener.onItemClick(this, v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // With no topics and an empty layout set, this gives 1 for the empty row; with no layout
        // set, it gives 0.
        return showEmpty() ? 1 : data.size();
    }
}
