/*
 * Binds each SearchStr keyword to one row of item_hot_search, with no click handling of its own.
 */
package com.nornenix.ebook.app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dashubao.ebook.app.R;
import com.nornenix.ebook.app.bean.SearchStr;

/** Hot search keywords. */
public class HotSearchAdapter extends BaseQuickAdapter<SearchStr, BaseViewHolder> {

    public HotSearchAdapter() {
        super(R.layout.item_hot_search);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchStr item) {
        // Runs each time a row is bound or rebound, so it only copies the keyword text into the
        // row.
        helper.setText(R.id.hot_search_text, item.getStr());
    }
}
