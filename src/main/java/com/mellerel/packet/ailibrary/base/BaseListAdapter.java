/*
 * RecyclerView adapter base that keeps its own list of items. setItems replaces everything with a
 * full refresh, and addItem appends and announces an insert at the last index. Subclasses supply
 * view holders and binding.
 */
package com.mellerel.packet.ailibrary.base;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected List<T> items;

    public BaseListAdapter(List<T> data) {
        // The adapter keeps its own list, so later changes to the caller's list do not reach it;
        // null or empty input leaves it empty.
        this.items = new ArrayList<>();
        if (data != null && data.size() > 0) {
            this.items.addAll(data);
        }

    }

    public int getItemCount() {
        return this.items.size();
    }

    public T getItem(int position) {
        return this.items.get(position);
    }

    public void setItems(Collection<T> collection) {
        this.items.clear();
        this.items.addAll(collection);
        this.notifyDataSetChanged();
    }

    public void addItem(T item) {
        // The insert is reported at size minus one, the index the new item landed on.
        if (this.items.add(item)) {
            this.notifyItemInserted(this.items.size() - 1);
        }

    }
}
