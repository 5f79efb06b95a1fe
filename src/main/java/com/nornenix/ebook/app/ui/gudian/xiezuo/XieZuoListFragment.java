/*
 * Shows a paged list of notes fetched over the network, with pull-to-refresh, load-more and a
 * per-item favorite toggle. A refresh sets page to 1 and calls loadData, which fetches and parses
 * that page on a background task and then hands the result to updateList or showLoadError. The
 * shared page field picks the request and also tells updateList whether to replace or append.
 * applyData advances page only when the server reports more data.
 */
package com.nornenix.ebook.app.ui.gudian.xiezuo;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.nornenix.ebook.app.ui.BaseFragment;
import com.nornenix.ebook.app.ui.gudian.xiezuo.adapter.XieZuoListAdapter;
import com.nornenix.ebook.app.ui.gudian.xiezuo.bean.XieZuoNote;
import com.nornenix.ebook.app.utils.GsonHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.dashubao.ebook.app.R;

import app.common.RecyclerHelper;
import app.note.favorite.NoteManager;

import core.common.app.base.task.runner.TaskCallback;
import core.common.app.base.task.runner.TaskExecutor;
import core.common.app.base.net.HttpHelper;
import core.refresh.layout.handler.PtrUtils;
import core.refresh.layout.handler.RefreshHandler;
import lib.json.reflect.TypeReference;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XieZuoListFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {
  @BindView(R.id.a3k)
  public PtrClassicFrameLayout mPtrClassicFrameLayout;
  @BindView(R.id.a4b)
  public RecyclerView mRecyclerView;

  /**
   * Next page to request, where 1 means the result replaces the list. Example: a refresh loads
   * page 1 with hasMore set, page becomes 2, and the next load-more appends page 2 and moves page
   * to 3. A page without more data leaves the counter where it is.
   */
  public int page = 1;
  public XieZuoListAdapter adapter;

  /**
   * Converts the JSON array into notes through GsonHelper with the generic list type; any
   * exception is swallowed and yields null, which the load callback treats as a failed load.
   */
  public static List<XieZuoNote> parseNotes(JSONArray array) {
    List<XieZuoNote> noteList = null;
    try {
      GsonHelper<XieZuoNote> gsonHelper = new GsonHelper<>();
      Type type = new TypeReference<List<XieZuoNote>>() {}.getType();
      noteList =  gsonHelper.dataToList(type, array);
    } catch (Exception e) {
    }
    return noteList;
  }

  public final void loadData() {
    new TaskExecutor<List<XieZuoNote>>().execute(new TaskCallback<List<XieZuoNote>>() {
      // Written in doInBackground and read in onPostExecute, so each load has its own flag; a
      // missing head object leaves it false.
      boolean hasMore = false;
      @Override
      public List<XieZuoNote> doInBackground() {
        List<XieZuoNote> noteList = null;
        long beginTime = System.currentTimeMillis();
        JSONObject resultObject = HttpHelper.get(NoteManager.buildRecommendUrl(page));
        if (resultObject != null) {
          JSONObject headObject = resultObject.optJSONObject("head");
          if (headObject != null) {
            hasMore = headObject.optInt("hasMore") == 1;
          }
          JSONObject bodyObject = resultObject.optJSONObject("body");
          if (bodyObject != null) {
            JSONArray dataArray = bodyObject.optJSONArray("resultlist");
            noteList = parseNotes(dataArray);
            // Each note's favorite flag from NoteManager is stored in the adapter by id before the
            // list is returned; this is skipped when there is no adapter or the page is empty.
            if (adapter != null && noteList != null && noteList.size() > 0) {
              for (XieZuoNote note : noteList) {
                adapter.putState(note.getxId(), NoteManager.isFavorite(note.getxId()));
              }
            }
          }
        }
        // Keep the loading indicator visible for at least 250 ms
        long cost = System.currentTimeMillis() - beginTime;
        // For example, a 100 ms request sleeps 150 ms and a 300 ms request returns at once; an
        // interrupt just ends the wait early.
        if (cost < 250) {
          try {
            Thread.sleep(250 - cost);
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
        }
        return noteList;
      }
      @Override
      public void onPostExecute(List<XieZuoNote> noteList) {
        super.onPostExecute(noteList);
        // A null list, from a null response, a missing body or a parse error, is reported as an
        // error; an empty list still goes to updateList.
        if (noteList != null) {
          updateList(noteList, hasMore);
        } else {
          showLoadError();
        }
      }
    });
  }

  public final void loadMore() {
    loadData();
  }

  public final void refresh() {
    try {
      page = 1;
      loadData();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public final void applyData(final boolean isRefresh, final List<XieZuoNote> articleList, final boolean hasMore) {
    final int listSize = articleList == null ? 0 : articleList.size();
    if (isRefresh) {
      adapter.setNewData(articleList);
      if (hasMore) {
        adapter.setEnableLoadMore(true);
        page++;
      } else {
        adapter.setEnableLoadMore(false);
      }
    } else {
      if (listSize > 0) {
        adapter.addData(articleList);
      }
      if (hasMore) {
        adapter.loadMoreComplete();
        page++;
      } else {
        adapter.loadMoreEnd();
      }
    }
  }

  public final void setRefreshing(final boolean isRefresh) {
    if (isRefresh) {
      if (mPtrClassicFrameLayout != null) {
        // Posted so resetRefresh and autoRefresh run later on the layout's UI queue. initData
        // makes no direct loadData call, so the first load comes from the handler's
        // onRefreshBegin.
        mPtrClassicFrameLayout.post(new Runnable() {
          @Override
          public void run() {
            mPtrClassicFrameLayout.resetRefresh();
            mPtrClassicFrameLayout.autoRefresh();
          }
        });
      }
    } else {
      if (mPtrClassicFrameLayout != null) {
        mPtrClassicFrameLayout.refreshComplete();
      }
    }
  }

  public final void showLoadError() {
    setRefreshing(false);
    if (adapter != null) {
      adapter.loadMoreFail();
      // On the first page there is nothing to keep, so the list is cleared. A failed later page
      // keeps the loaded rows and only marks load-more as failed.
      if (page == 1) {
        adapter.setNewData(null);
      }
    }
  }

  public final void updateList(List<XieZuoNote> articleList, boolean hasMore) {
    setRefreshing(false);
    // page is still the number that was requested, since applyData advances it only afterwards.
    if (page == 1) {
      applyData(true, articleList, hasMore);
    } else {
      applyData(false, articleList, hasMore);
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.ey;
  }

  @Override
  public void initData() {
    adapter = new XieZuoListAdapter(getSupportActivity());
    RecyclerHelper.setupAdapter(adapter);
    mRecyclerView.setAdapter(adapter);
    adapter.setOnItemClickListener(this);
    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override
      public void onLoadMoreRequested() {
        loadMore();
      }
    }, mRecyclerView);
    setRefreshing(true);
    adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        // Only the child view with id sw toggles a favorite. The current state is read from
        // NoteManager, flipped there, and then copied into the adapter row at this position.
        if (id == R.id.sw) {
          XieZuoNote note = XieZuoListFragment.this.adapter.getItem(position);
          if (note != null) {
            if (NoteManager.isFavorite(note.getxId())) {
              NoteManager.removeFavorite(note.getxId());
              XieZuoListFragment.this.adapter.updateItemState(note.getxId(), false, position);
            } else {
              NoteManager.saveFavorite(note.getxId(), note);
              XieZuoListFragment.this.adapter.updateItemState(note.getxId(), true, position);
            }
          }
        }
      }
    });
  }

  @Override
  public void initView() {
    mRecyclerView.setHasFixedSize(true);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getSupportActivity()));
    RecyclerHelper.setupRecyclerView(mRecyclerView);
    mPtrClassicFrameLayout.setPtrHandler(new RefreshHandler() {
      @Override
      public void onRefreshBegin(PtrFrameLayout frame) {
        refresh();
      }
      @Override
      public boolean canRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrUtils.canPullDown(frame, mRecyclerView, header);
      }
    });
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    try {
      XieZuoNote note = this.adapter.getItem(position);
      if (note != null) {
        XieZuoDetailActivity.start(getSupportActivity(), note);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
