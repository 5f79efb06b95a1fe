/*
 * Fills a RecyclerView with comment rows, optionally after a single header view at position 0.
 * Positions are shifted by headerCount, which is 1 when a header is set, so item position p shows
 * data[p - 1]. Each bound row gets its avatar, author, time, HTML content and like count. It then
 * gets every listener registered through setOnItemChildClickListener, each attached to the child
 * with its view id.
 */
package com.tr.pridatec.sdk.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tr.pridatec.sdk.R;
import com.tr.pridatec.sdk.bean.TrCommentBean;
import com.tr.pridatec.sdk.commons.baseadapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import sdk.comment.core.logic.CommentUtils;
import sdk.comment.core.logic.OnItemChildClickListener;

/** Comment rows under an optional header view; taps on a row's registered children go to their listeners. */
public class TrTopCommentAdapter extends RecyclerView.Adapter<ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 1;

    private final FragmentActivity activity;
    private final List<TrCommentBean> data = new ArrayList<>();
    /**
     * Keyed by child view id, so a second registration for the same id replaces the first.
     */
    private final SparseArray<OnItemChildClickListener<TrCommentBean>> childListeners = new SparseArray<>();
    /**
     * Only one header is held; addHeaderView replaces any earlier one.
     */
    private View headerView;

    public TrTopCommentAdapter(FragmentActivity activity) {
        this.activity = activity;
    }

    public void addHeaderView(View view) {
        headerView = view;
        // Refreshes everything, since adding or replacing the header shifts every position.
        notifyDataSetChanged();
    }

    public void setData(List<TrCommentBean> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnItemChildClickListener(int viewId, OnItemChildClickListener<TrCommentBean> listener) {
        childListeners.put(viewId, listener);
    }

    private int headerCount() {
        return headerView == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return headerCount() + data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position < headerCount() ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // A view can have only one parent, so the header is removed from any earlier parent
            // before a new holder wraps it.
            if (headerView.getParent() != null) {
                ((ViewGroup) headerView.getParent()).removeView(headerView);
            }
            return new ViewHolder(headerView);
        }
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.tr_sdk_item_comment_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        // With a header, position 3 maps to data index 2.
        final int index = position - headerCount();
        final TrCommentBean comment = data.get(index);
        ImageView avatar = holder.getView(R.id.tr_sdk_item_avatar_iv);
        // A missing or empty face URL falls back to the bundled default avatar.
        if (TextUtils.isEmpty(comment.getUserFace())) {
            avatar.setImageResource(R.drawable.tr_sdk_userface_1);
        } else {
            CommentUtils.loadImage(activity, comment.getUserFace(), avatar);
        }
        holder.setText(R.id.tr_sdk_item_author_tv, comment.getUserName())
                .setText(R.id.tr_sdk_item_time_tv, comment.getTime())
                .setText(R.id.tr_sdk_item_content_tv, Html.fromHtml(comment.getContent()))
                .setText(R.id.tr_sdk_item_like_tv, String.valueOf(comment.getPraise()));
        // Listeners are set again on every bind, so they capture this row's current comment and
        // index. setOnClickListener is called on each lookup result, so each registered id is
        // expected to be a view in the row layout.
        for (int i = 0; i < childListeners.size(); i++) {
            final OnItemChildClickListener<TrCommentBean> listener = childListeners.valueAt(i);
            holder.getView(childListeners.keyAt(i)).setOnClickListener(
                    v -> listener.onItemChildClick(holder, v, comment, index));
        }
    }
}
