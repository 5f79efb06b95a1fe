package com.nornenix.ebook.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dashubao.ebook.app.R;
import com.nornenix.ebook.app.bean.CollectBook;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import app.url.ImageLoader;

/**
 * Shelf rows (books and groups) in one of four item layouts: list or grid, with or without covers.
 * In edit mode each row shows whether it is selected. Child views v4 (the book) and u9 (its menu
 * button) report child clicks and child long clicks.
 */
public class BookGroupAdapter extends BaseQuickAdapter<CollectBook, BaseViewHolder> {

    private final boolean listStyle;
    private final boolean coverStyle;
    private final Set<CollectBook> selected = Collections.newSetFromMap(new IdentityHashMap<>());
    private boolean editMode;

    public BookGroupAdapter(Context context, List<CollectBook> data, boolean listStyle, boolean coverStyle,
                            int itemLayoutId, boolean flag) {
        super(itemLayoutId, data);
        this.listStyle = listStyle;
        this.coverStyle = coverStyle;
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectBook item) {
        String name = item.isGroup() ? item.getGroupTitle() : item.getName();
        helper.setText(R.id.book_group_name, name);
        if (listStyle) {
            String info = item.isGroup() ? "" : item.getLastCapterName();
            helper.setText(R.id.book_group_info, info == null ? "" : info);
        }
        if (coverStyle) {
            ImageView cover = helper.getView(R.id.book_group_cover);
            String icon = item.isGroup() ? null : item.getIcon();
            if (TextUtils.isEmpty(icon)) {
                cover.setImageResource(R.drawable.core_cover_placeholder);
            } else {
                ImageLoader.loadImage(icon, cover);
            }
        }
        View check = helper.getView(R.id.book_group_check);
        check.setVisibility(editMode ? View.VISIBLE : View.GONE);
        check.setSelected(selected.contains(item));
        helper.addOnClickListener(R.id.v4, R.id.u9);
        helper.addOnLongClickListener(R.id.v4, R.id.u9);
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (!editMode) {
            selected.clear();
        }
        notifyDataSetChanged();
    }

    /** Toggles one row and returns how many rows are selected now. */
    public int toggleSelection(int position) {
        CollectBook book = getItem(position);
        if (book != null) {
            if (!selected.remove(book)) {
                selected.add(book);
            }
            notifyItemChanged(position + getHeaderLayoutCount());
        }
        return getSelectedBooks().size();
    }

    /** Selects every row and returns how many rows are selected. */
    public int selectAll(boolean flag) {
        selected.addAll(getData());
        notifyDataSetChanged();
        return getSelectedBooks().size();
    }

    /** The selected rows, in list order; never null. */
    public List<CollectBook> getSelectedBooks() {
        List<CollectBook> list = new ArrayList<>();
        for (CollectBook book : getData()) {
            if (selected.contains(book)) {
                list.add(book);
            }
        }
        return list;
    }

    public void clearSelection() {
        selected.clear();
        notifyDataSetChanged();
    }
}
