/*
 * Base adapter for a list with one row layout. onCreateViewHolder inflates getItemLayoutId, and
 * onBindViewHolder hands each item to the subclass's convert. It also installs a row click that
 * passes holder, item and position to the OnItemClickListener.
 */
package com.tr.pridatec.sdk.commons.baseadapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tr.pridatec.sdk.commons.baseadapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import tr.comment.sdk.core.OnItemClickListener;

/** List adapter of one row layout: subclasses name the layout and fill each row. */
public abstract class CommonBaseAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected final Context context;
    /**
     * The adapter's own list, filled from the list given to the constructor, so later adds or
     * removes on the caller's list do not reach it.
     */
    protected final List<T> data = new ArrayList<>();
    private OnItemClickListener<T> onItemClickListener;

    /** The SDK's paging footer is not part of this build, so loadMore is accepted and unused. */
    public CommonBaseAdapter(Context context, List<T> data, boolean loadMore) {
        this.context = context;
        // A null list leaves the adapter empty.
        if (data != null) {
            this.data.addAll(data);
        }
    }

    protected abstract int getItemLayoutId();

    protected abstract void convert(ViewHolder holder, T item, int position);

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(getItemLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final T item = data.get(position);
        convert(holder, item, position);
        holder.itemView.setOnClickListener(v -> {
            // The listener is read when the click happens, so one set after binding still receives
            // clicks.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(holder, item, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
