/*
 * Binds each same-author book entry to an item_author_book row, setting only its name text. Data,
 * recycling and clicks are left to BaseQuickAdapter, which calls convert for each bound row.
 */
package com.nornenix.ebook.app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dashubao.ebook.app.R;
import com.nornenix.ebook.app.bean.Book;

/** Other books of the same author on the book detail page. */
public class AuthorAdapter extends BaseQuickAdapter<Book.SameUserBooksNameBean, BaseViewHolder> {

    public AuthorAdapter() {
        super(R.layout.item_author_book);
    }

    @Override
    protected void convert(BaseViewHolder helper, Book.SameUserBooksNameBean item) {
        helper.setText(R.id.author_book_name, item.getName());
    }
}
