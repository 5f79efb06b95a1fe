/*
 * Binds Book items into store rows with a cover, description, category name, and one line joining
 * author and title.
 */
package com.nornenix.ebook.app.ui.gudian.adapter;

import android.content.Context;

import com.nornenix.ebook.app.bean.Book;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dashubao.ebook.app.R;

import app.url.ImageLoader;

/**
 * 书城-adapter
 */
public class GuDianStoreAdapter extends BaseQuickAdapter<Book, BaseViewHolder> {

    public GuDianStoreAdapter(Context context) {
        super(R.layout.gk);
    }

    @Override
    public void convert(BaseViewHolder helper, Book item) {
        try {
            ImageLoader.loadImage(item.getImg(), helper.getView(R.id.vj));
            helper.setText(R.id.w8, item.getDesc());
            helper.setText(R.id.wd, item.getCName());
            // Author "A" and name "B" give "A -- 《B》"; a null part appears as the word "null"
            // through string concatenation.
            helper.setText(R.id.vz, item.getAuthor() + " -- 《" + item.getName() + "》");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
