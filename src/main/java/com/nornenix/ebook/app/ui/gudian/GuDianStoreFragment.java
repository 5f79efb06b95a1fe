/*
 * Shows a paged list of recommended books fetched through a RankPresenter, with pull-to-reload and
 * scroll-to-load-more. initData builds the presenter and adapter, then starts an automatic refresh
 * on the pull container, whose handler from initView calls requestFirstPage. Scrolling to the end
 * calls requestCurrentPage. Both requests send pageIndex to the presenter, and its callbacks
 * onBooksLoaded and onLoadFailed end the refresh. They replace the rows while pageIndex is still 1
 * and append them otherwise. pageIndex is the shared cursor and moves forward only after a page
 * arrives that reports more data.
 */
package com.nornenix.ebook.app.ui.gudian;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.nornenix.ebook.app.bean.Book;
import com.nornenix.ebook.app.bean.Classify;
import com.nornenix.ebook.app.ui.BaseFragment;
import com.nornenix.ebook.app.ui.activity.BookDetailActivity;
import com.nornenix.ebook.app.ui.gudian.adapter.GuDianStoreAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.PtrHandler;
import com.dashubao.ebook.app.R;
import com.manhua.ui.widget.PublicLoadingView;

import lib.book.reader.app.config.AppConfig;
import lib.book.reader.app.mvp.view.RankView;
import lib.book.reader.app.mvp.presenter.RankPresenter;
import app.common.RecyclerHelper;

import java.util.List;

public class GuDianStoreFragment extends BaseFragment implements RankView, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.ot)
    public PublicLoadingView mLoadingView;
    @BindView(R.id.a3k)
    public PtrClassicFrameLayout mPtrClassicFrameLayout;
    @BindView(R.id.a4b)
    public RecyclerView mRecyclerView;

    /**
     * Page number sent with the next request. It starts at 1, requestFirstPage resets it to 1, and
     * it rises by one after each loaded page that has a next page. Example: a first page with more
     * data sets it to 2; a load-more then fetches page 2 and, if more remain, sets it to 3.
     */
    public int pageIndex = 1;
    public GuDianStoreAdapter adapter;
    public RankPresenter presenter;

    @Override
    public void initData() {
        presenter = new RankPresenter(getSupportActivity(), this);
        adapter = new GuDianStoreAdapter(getSupportActivity());
        RecyclerHelper.setupAdapter(adapter);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestCurrentPage();
            }
        }, mRecyclerView);
        setRefreshing(true);
    }

    @Override
    public void initView() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getSupportActivity()));
        RecyclerHelper.setupRecyclerView(mRecyclerView);
        mPtrClassicFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                requestFirstPage();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
                // Refresh is allowed only when the list is at its top, so a downward drag
                // elsewhere scrolls the list instead of reloading.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, mRecyclerView, header);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.e9;
    }

    /**
     * Requests the page pageIndex names now without changing it; this relies on updateList having
     * already advanced the index after the previous page.
     */
    public final void requestCurrentPage() {
        try {
            // Always uses the first configured sex type and fixed ranking arguments; any
            // exception, for example from an empty sexTypes array, is only printed.
            String sex = AppConfig.sexTypes[0];
            presenter.requestRank(sex, "commend", "total", pageIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void requestFirstPage() {
        try {
            pageIndex = 1;
            String sex = AppConfig.sexTypes[0];
            presenter.requestRank(sex, "commend", "total", pageIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With isFirst, the list replaces all rows and hasNext turns load-more on or off. Otherwise a
     * non-empty page is appended and the load-more footer is completed, or marked as ended when
     * hasNext is false. An empty appended page with hasNext true still advances pageIndex.
     */
    public final void updateList(boolean isFirst, List<Book> list, boolean hasNext) {
        int count = (list == null ? 0 : list.size());
        if (isFirst) {
            adapter.setNewData(list);
            if (hasNext) {
                adapter.setEnableLoadMore(true);
                pageIndex++;
            } else {
                adapter.setEnableLoadMore(false);
            }
        } else {
            if (count > 0) {
                adapter.addData(list);
            }
            if (hasNext) {
                adapter.loadMoreComplete();
                pageIndex++;
            } else {
                adapter.loadMoreEnd();
            }
        }
    }

    public final void setRefreshing(boolean isLoading) {
        if (isLoading) {
            if (mPtrClassicFrameLayout != null) {
                // Posted to run later on the UI thread, so the refresh starts after the current
                // call returns.
                mPtrClassicFrameLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        mPtrClassicFrameLayout.resetRefresh();
                        mPtrClassicFrameLayout.autoRefresh();
                    }
                });
            }
        } else if (mPtrClassicFrameLayout != null) {
            mPtrClassicFrameLayout.refreshComplete();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            Book book = this.adapter.getItem(position);
            if (book != null) {
                // Only items of type 1 open the detail screen; taps on other item types do
                // nothing.
                if (book.getItemType() == 1) {
                    BookDetailActivity.launch(getSupportActivity(), "古典模式书城", book);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBooksLoaded(List<Book> list, boolean hasNext) {
        setRefreshing(false);
        // A pageIndex of 1 means no page has been shown since the last reset, so the result
        // replaces the list; a higher value marks a load-more page to append.
        if (pageIndex == 1) {
            updateList(true, list, hasNext);
        } else {
            updateList(false, list, hasNext);
        }
    }

    @Override
    public void onLoadFailed() {
        setRefreshing(false);
        if (adapter != null) {
            // A failed load puts the load-more footer in its failed state; on the first page the
            // rows are also cleared.
            adapter.loadMoreFail();
            if (pageIndex == 1) {
                adapter.setNewData(null);
            }
        }
    }

    /**
     * Classify results are not used by this screen.
     */
    @Override
    public void onClassifiesLoaded(List<Classify> list) {

    }
}
