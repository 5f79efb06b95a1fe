/*
 * Shows a paged, pull-to-refresh ranking list of books and opens a book's detail screen when an
 * item is tapped. Pull-down goes through refreshData to requestFirstPage, and the adapter's
 * load-more callback goes through loadMoreData to requestNextPage; both query the presenter with
 * the first configured rank type. The presenter answers through onBooksLoaded or onLoadFailed,
 * which stop the refresh indicator and use the shared pageIndex to choose between replacing and
 * appending.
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
import com.nornenix.ebook.app.ui.gudian.adapter.GuDianRankAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.dashubao.ebook.app.R;
import com.manhua.ui.widget.PublicLoadingView;

import lib.book.reader.app.config.AppConfig;
import lib.book.reader.app.mvp.presenter.RankPresenter;
import lib.book.reader.app.mvp.view.RankView;
import app.common.RecyclerHelper;
import core.refresh.layout.handler.PtrUtils;
import core.refresh.layout.handler.RefreshHandler;

import java.util.List;

/**
 * 古典模式书城-排行
 */
public class GuDianRankFragment extends BaseFragment implements RankView, BaseQuickAdapter.OnItemClickListener {

  @BindView(R.id.a3k)
  public PtrClassicFrameLayout mPtrClassicFrameLayout;
  @BindView(R.id.a4b)
  public RecyclerView mRecyclerView;
  @BindView(R.id.ot)
  public PublicLoadingView mLoadingView;
  public RankPresenter presenter;
  public GuDianRankAdapter adapter;

  // page to request next; 1 means the list is being (re)loaded from the start
  public int pageIndex = 1;

  /**
   * Requests the page pageIndex already holds; it is not incremented here because updateList
   * advanced it after the previous successful page.
   */
  public final void requestNextPage() {
    try {
      final String type = AppConfig.rankTypes[0];
      presenter.requestRank(type, "hot", "total", pageIndex);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Resetting pageIndex to 1 before the request makes onBooksLoaded treat the reply as a refresh
   * and replace the list instead of appending.
   */
  public final void requestFirstPage() {
    try {
      pageIndex = 1;
      final String type = AppConfig.rankTypes[0];
      presenter.requestRank(type, "hot", "total", pageIndex);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.e7;
  }

  @Override
  public void initData() {
    presenter = new RankPresenter(getSupportActivity(), this);
    adapter = new GuDianRankAdapter(getSupportActivity());
    RecyclerHelper.setupAdapter(adapter);
    mRecyclerView.setAdapter(adapter);
    adapter.setOnItemClickListener(this);
    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override
      public void onLoadMoreRequested() {
        loadMoreData(GuDianRankFragment.this);
      }
    }, mRecyclerView);
    // The first load is started only through this auto-refresh; initData makes no request itself.
    setRefreshing(true);
  }

  @Override
  public void initView() {
    mRecyclerView.setHasFixedSize(true);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getSupportActivity()));
    RecyclerHelper.setupRecyclerView(mRecyclerView);

    mPtrClassicFrameLayout.setPtrHandler(new RefreshHandler() {

      @Override
      public boolean canRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrUtils.canPullDown(frame, mRecyclerView, header);
      }

      @Override
      public void onRefreshBegin(PtrFrameLayout frame) {
        refreshData(GuDianRankFragment.this);
      }
    });
  }

  @Override
  public void onClassifiesLoaded(List<Classify> classifies) {
  }

  @Override
  public void onBooksLoaded(List<Book> data, boolean hasMore) {
    setRefreshing(false);
    // After a first-page success with more data, pageIndex is already 2, so later replies take the
    // append branch until a refresh resets it to 1.
    if (pageIndex == 1) {
      updateList(true, data, hasMore);
    } else {
      updateList(false, data, hasMore);
    }
  }

  @Override
  public void onLoadFailed() {
    setRefreshing(false);
    if (adapter != null) {
      adapter.loadMoreFail();
      // A failed first page clears the list, while a failed later page keeps the rows already
      // shown.
      if (pageIndex == 1) adapter.setNewData(null);
    }
  }

  public final void updateList(boolean isRefresh, List<Book> data, boolean hasMore) {
    // Null data counts as zero rows, so an append with null or empty data adds nothing but still
    // updates the load-more state.
    int size = data == null ? 0 : data.size();
    if (isRefresh) {
      adapter.setNewData(data);
      if (hasMore) {
        adapter.setEnableLoadMore(true);
        // Example: page 1 arrives with hasMore true, so pageIndex becomes 2 and the next load-more
        // asks for page 2.
        pageIndex++;
      } else {
        // With no further data, pageIndex stays at 1 and load-more is switched off.
        adapter.setEnableLoadMore(false);
      }
    } else {
      if (size > 0) {
        adapter.addData(data);
      }
      if (hasMore) {
        adapter.loadMoreComplete();
        pageIndex++;
      } else {
        // On the last page, pageIndex is left unchanged and the adapter is told the end was
        // reached.
        adapter.loadMoreEnd();
      }
    }
  }

  public final void setRefreshing(final boolean isRefreshing) {
    if (isRefreshing) {
      if (mPtrClassicFrameLayout != null)
        mPtrClassicFrameLayout.post(new Runnable() {
          @Override
          public void run() {
            mPtrClassicFrameLayout.resetRefresh();
            mPtrClassicFrameLayout.autoRefresh();
          }
        });
    } else {
      if (mPtrClassicFrameLayout != null) {
        mPtrClassicFrameLayout.refreshComplete();
      }
    }
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    try {
      // Reads from the fragment's own adapter field, not the callback parameter; any exception is
      // printed and swallowed.
      Book book = this.adapter.getItem(position);
      if (book != null) {
        // Only items of type 1 open the detail screen, with a fixed source label; other item types
        // are ignored.
        if (book.getItemType() == 1) {
          BookDetailActivity.start(getSupportActivity(), "\u53e4\u5178\u6a21\u5f0f\u4e66\u57ce", book);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void refreshData(final GuDianRankFragment host) {
    host.requestFirstPage();
  }

  public static void loadMoreData(final GuDianRankFragment host) {
    host.requestNextPage();
  }
}
