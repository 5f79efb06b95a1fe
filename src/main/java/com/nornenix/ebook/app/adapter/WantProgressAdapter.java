/*
 * Renders each requested item as a row with its name inside a book or comic template, its author
 * and status, and a progress text and bar. The kind given to the constructor fixes the template
 * for every row of the adapter.
 */
package com.nornenix.ebook.app.adapter;

import android.content.Context;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dashubao.ebook.app.R;
import com.nornenix.ebook.app.bean.UploadProgressBean;

import d.app.base.core.util.ItemType;

/** Progress of the books (or comics) the user asked for. */
public class WantProgressAdapter extends BaseQuickAdapter<UploadProgressBean, BaseViewHolder> {

    private final Context context;
    private final ItemType.Kind kind;

    public WantProgressAdapter(Context context, ItemType.Kind kind) {
        super(R.layout.item_want_progress);
        this.context = context;
        this.kind = kind;
    }

    @Override
    protected void convert(BaseViewHolder helper, UploadProgressBean item) {
        // Only COMIC picks the comic template; any other kind, including null, uses the book one.
        int label = kind == ItemType.Kind.COMIC ? R.string.core_want_comic : R.string.core_want_book;
        helper.setText(R.id.want_name, context.getString(label, item.getBookname()));
        helper.setText(R.id.want_author, item.getAuthor());
        helper.setText(R.id.want_status, item.getStatus());
        helper.setText(R.id.want_progress_text, context.getString(R.string.core_want_progress, item.getProgress()));
        ProgressBar bar = helper.getView(R.id.want_progress);
        // The same int drives both the text and the bar, and ProgressBar clamps it to its range.
        bar.setProgress(item.getProgress());
    }
}
