/*
 * Shows a list of collected books loaded in the background and opens the reader for the tapped
 * entry. initView sets up the list and creates the adapter. initData fetches the books off the
 * main thread and passes them to that adapter in onPostExecute. If the adapter is still null when
 * the load finishes, the result is dropped. Pull-to-refresh is switched off, so the rows change
 * only when initData runs. ShelfAdapter fills each row with the book's cover, name, latest chapter
 * and update time.
 */
package com.nornenix.ebook.app.ui.gudian;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.nornenix.ebook.app.bean.CollectBook;
import com.nornenix.ebook.app.ui.BaseFragment;
import com.nornenix.ebook.app.ui.book.NewBookReadActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.dashubao.ebook.app.R;

import core.common.app.base.task.runner.TaskCallback;
import core.common.app.base.task.runner.TaskExecutor;
import app.url.ImageLoader;
import shared.ebook.app.core.mvp.model.CollectManager;
import app.common.RecyclerHelper;

import java.util.List;

public class GuDianShelfFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.oy)
    public PtrClassicFrameLayout mPtrClassicFrameLayout;
    @BindView(R.id.oz)
    public RecyclerView mRecyclerView;

    public ShelfAdapter adapter;

    @Override
    public void initData() {
        super.initData();
        new TaskExecutor<List<CollectBook>>().execute(new TaskCallback<List<CollectBook>>() {

            @Override
            public List<CollectBook> doInBackground() {
                return CollectManager.getCollectBooks();
            }

            @Override
            public void onPostExecute(List<CollectBook> collectBooks) {
                super.onPostExecute(collectBooks);
                // Skips the update when the adapter has not been created yet or the load returned
                // null; an empty list still replaces the current rows.
                if (adapter == null || collectBooks == null) {
                    return;
                }
                adapter.setNewData(collectBooks);
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        // Disables the pull-to-refresh container, so this shelf has no manual reload and gets its
        // data only from initData.
        mPtrClassicFrameLayout.setEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getSupportActivity()));
        mRecyclerView.setHasFixedSize(true);
        RecyclerHelper.setupRecyclerView(getSupportActivity(), mRecyclerView);
        adapter = new ShelfAdapter();
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dx;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the item through the field rather than the adapter parameter; both refer to this
        // list's ShelfAdapter. If getItem yields null, no reader is started.
        CollectBook collectBook = this.adapter.getItem(position);
        if (collectBook != null) {
            NewBookReadActivity.start(getSupportActivity(), collectBook, null);
        }
    }

    public static class ShelfAdapter extends BaseQuickAdapter<CollectBook, BaseViewHolder> {

        public ShelfAdapter() {
            super(R.layout.gj);
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, CollectBook item) {
            ImageView mBookCover = helper.getView(R.id.sk);
            ImageLoader.loadImage(item.getIcon(), mBookCover);
            helper.setText(R.id.sl, item.getName());
            // The latest chapter name is inserted into a format string resource instead of being
            // shown on its own.
            helper.setText(R.id.sg, RecyclerHelper.formatString(R.string.z_, item.getLastCapterName()));
            helper.setText(R.id.sf, item.getLastUpdateTime());
        }

    }
}
