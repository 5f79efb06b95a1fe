/*
 * Builds one tappable row per shelf book that is a txt book. The rows go inside the shelfweb_items
 * container, and the list is rebuilt by showBooks from initData and each time the page becomes
 * visible. Groups and non-txt books are skipped. Each row opens its book in NewBookReadActivity,
 * and the empty placeholder shows when no row was added.
 */
package com.nornenix.ebook.app.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dashubao.ebook.app.R;
import com.nornenix.ebook.app.bean.CollectBook;
import com.nornenix.ebook.app.ui.BaseFragment;
import com.nornenix.ebook.app.ui.book.NewBookReadActivity;

import shared.ebook.app.core.mvp.model.CollectManager;

/**
 * The collected (shelf) txt books of the txt-download tab; a tap opens one in the reader. The list
 * is read again whenever the page is shown.
 */
public class TxtDownloadCollectFragment extends BaseFragment {

    public static TxtDownloadCollectFragment newInstance() {
        return new TxtDownloadCollectFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.shelfweb_items;
    }

    @Override
    public void initData() {
        showBooks();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can arrive before the layout exists, so the rebuild only runs once
        // the container can be found.
        if (isVisibleToUser && findViewById(R.id.shelfweb_items) != null) {
            showBooks();
        }
    }

    public void showBooks() {
        LinearLayout items = (LinearLayout) findViewById(R.id.shelfweb_items);
        // Clearing first makes each call rebuild the rows rather than append duplicates.
        items.removeAllViews();
        for (final CollectBook book : CollectManager.getCollectBooks()) {
            if (book.isGroup() || !NewBookReadActivity.isTxtBook(book)) {
                continue;
            }
            TextView row = (TextView) LayoutInflater.from(getSupportActivity()).inflate(R.layout.shelfweb_row, items, false);
            row.setText(book.getName());
            row.setOnClickListener(v -> NewBookReadActivity.start(getSupportActivity(), book, null));
            items.addView(row);
        }
        // Only rows actually added are counted, so a shelf holding only groups or non-txt books
        // still shows the empty view.
        findViewById(R.id.shelfweb_empty).setVisibility(items.getChildCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
