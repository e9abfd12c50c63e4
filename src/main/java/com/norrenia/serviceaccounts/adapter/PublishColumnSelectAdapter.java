/*
 * Lists columns by name in a RecyclerView. update either replaces the list or appends to it, then
 * refreshes every row. A tap passes the row's column and its current adapter position to the
 * OnItemClickListener, if one is set.
 */
package com.norrenia.serviceaccounts.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norrenia.serviceaccounts.R;
import com.norrenia.serviceaccounts.net.response.ColumnResponse;

import java.util.ArrayList;
import java.util.List;

/** Lists columns by name; a tap goes to the item click listener. */
public class PublishColumnSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<ColumnResponse> data = new ArrayList<>();
    private OnItemClickListener<ColumnResponse> itemClickListener;

    /** Replaces the list, or appends to it when append is true. */
    public void update(List<ColumnResponse> list, boolean append) {
        if (!append) {
            data.clear();
        }
        // list must not be null, since addAll throws on null.
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener<ColumnResponse> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses item_service_select, as the topic adapter does; its root must be a TextView because
        // of the cast below.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_select, parent, false);
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The column is captured at bind time, while the position is read again when the row is
        // tapped.
        ColumnResponse column = data.get(position);
        ((TextView) holder.itemView).setText(column.getName());
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(column, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
