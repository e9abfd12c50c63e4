/*
 * Callback with the tapped item and its adapter position; PublishColumnSelectAdapter uses it with
 * ColumnResponse.
 */
package com.norrenia.serviceaccounts.adapter;

public interface OnItemClickListener<T> {
    void onItemClick(T item, int position);
}
