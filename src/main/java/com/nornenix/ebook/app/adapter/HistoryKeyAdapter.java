/*
 * Shows each history keyword string unchanged in an item_history_key row. List order and
 * duplicates follow whatever list the adapter is given.
 */
package com.nornenix.ebook.app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dashubao.ebook.app.R;

/** Keywords of the external-site search history. */
public class HistoryKeyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public HistoryKeyAdapter() {
        super(R.layout.item_history_key);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.history_key_text, item);
    }
}
