/*
 * Lists suggestion strings and colours every occurrence of the current keyword in each one.
 * setKeyword stores the keyword and rebinds all rows, so convert reads the keyword at bind time.
 * The list data itself comes through the base adapter.
 */
package com.nornenix.ebook.app.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dashubao.ebook.app.R;

import app.common.RecyclerHelper;

/** Suggested words while typing; the typed keyword is highlighted in each row. */
public class SearchFastResultAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private String keyword;

    public SearchFastResultAdapter() {
        super(R.layout.item_search_fast);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        SpannableString text = new SpannableString(item == null ? "" : item);
        // An empty keyword is skipped because indexOf("") keeps returning the same index, and the
        // loop would never end.
        if (!TextUtils.isEmpty(keyword) && item != null) {
            int start = item.indexOf(keyword);
            while (start >= 0) {
                text.setSpan(new ForegroundColorSpan(RecyclerHelper.getColor(R.color.core_highlight)),
                        start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Searching resumes after each match, so matches never overlap: "aaa" with keyword
                // "aa" colours only positions 0 to 2. The search is case-sensitive.
                start = item.indexOf(keyword, start + keyword.length());
            }
        }
        helper.setText(R.id.search_fast_text, text);
    }
}
