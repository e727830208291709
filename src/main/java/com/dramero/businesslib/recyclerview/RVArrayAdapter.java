/*
 * Backs a RecyclerView with an internal list of items and leaves view creation, item lookup and
 * binding to subclasses. onCreateViewHolder wraps the subclass view in a plain holder, and
 * onBindViewHolder passes getItem(position) to bindData.
 */
package com.dramero.businesslib.recyclerview;

import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

@UiThread
public abstract class RVArrayAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Owned by the adapter; setData and append copy incoming elements into it and send the
     * matching change notification.
     */
    protected final List<T> mList = new ArrayList<>();


    public RVArrayAdapter() {
        this(null);
    }

    public RVArrayAdapter(@Nullable List<T> data) {
        setData(data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = createView(parent, viewType);
        // Anonymous subclass because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindData(holder.itemView, getItem(position), position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setData(@Nullable List<? extends T> data) {
        // A null list is ignored and leaves the current items in place rather than clearing them.
        if (data != null) {
            mList.clear();
            mList.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void append(@Nullable List<? extends T> data) {
        if (data != null) {
            int start = mList.size();
            mList.addAll(data);
            // With 3 items and 2 appended, this notifies an insert of 2 items starting at position
            // 3.
            notifyItemRangeInserted(start, data.size());
        }
    }


    public boolean isEmpty() {
        return mList.isEmpty();
    }

    public List<T> getList() {
        // Returns the live backing list; changes made through it are not announced to the
        // RecyclerView.
        return mList;
    }

    public abstract void bindData(View view, T item, int position);

    public abstract View createView(ViewGroup parent, int viewType);

    public abstract T getItem(int position);

}
