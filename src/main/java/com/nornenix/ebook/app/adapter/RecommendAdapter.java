package com.nornenix.ebook.app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dashubao.ebook.app.R;
import com.nornenix.ebook.app.bean.Book;

/** Books of the same category on the book detail page (a grid). */
public class RecommendAdapter extends BaseQuickAdapter<Book.SameCategoryBooksNameBean, BaseViewHolder> {

    public RecommendAdapter() {
        super(R.layout.item_recommend_book);
    }

    @Override
    protected void convert(BaseViewHolder helper, Book.SameCategoryBooksNameBean item) {
        helper.setText(R.id.recommend_book_name, item.getName());
    }
}
