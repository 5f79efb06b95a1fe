/*
 * Binds Book items into ranking rows with a cover image, a rank number, name, author, category
 * name and description.
 */
package com.nornenix.ebook.app.ui.gudian.adapter;

import android.content.Context;

import com.nornenix.ebook.app.bean.Book;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dashubao.ebook.app.R;

import app.url.ImageLoader;

/**
 * 榜单-adapter
 */
public class GuDianRankAdapter extends BaseQuickAdapter<Book, BaseViewHolder> {

    public GuDianRankAdapter(Context context) {
        super(R.layout.gh);
    }

    @Override
    public void convert(BaseViewHolder helper, Book item) {
        // Any exception is printed and the remaining setters for this row are skipped, leaving
        // that recycled view's earlier values.
        try {
            ImageLoader.loadImage(item.getImg(), helper.getView(R.id.vj));
            // The rank is the layout position plus one, so the first row shows "1" and the tenth
            // "10"; the "" prefix turns the int into text.
            helper.setText(R.id.vq, "" + (helper.getLayoutPosition() + 1));
            helper.setText(R.id.vz, item.getName());
            helper.setText(R.id.ve, item.getAuthor());
            helper.setText(R.id.wd, item.getCName());
            helper.setText(R.id.w8, item.getDesc());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
