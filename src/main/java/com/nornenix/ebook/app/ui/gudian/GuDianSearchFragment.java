/*
 * Runs a search screen with a text box, history chips, a hot-search grid, a suggestion panel and a
 * pull-to-refresh result list with paging, all filled by SearchPresenter through the SearchView
 * callbacks. A search runs as search(), then setRefreshing(true), then a posted autoRefresh, then
 * PtrHandler.onRefreshBegin, then searchFirstPage and finally presenter.search. Results come back
 * through showResults into updateResults. The page field links these steps: searchFirstPage sets
 * it to 0, updateResults raises it whenever more pages exist, and searchNextPage asks for whatever
 * it holds. Tapping a result goes through openBook, which first gets a missing id from
 * resolveBookId.
 */
package com.nornenix.ebook.app.ui.gudian;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nornenix.ebook.app.adapter.HotSearchAdapter;
import com.nornenix.ebook.app.adapter.SearchFastResultAdapter;
import com.nornenix.ebook.app.bean.Book;
import com.nornenix.ebook.app.bean.SearchPlatform;
import com.nornenix.ebook.app.bean.SearchStr;
import com.nornenix.ebook.app.bean.TopBook;
import com.nornenix.ebook.app.ui.BaseFragment;
import com.nornenix.ebook.app.ui.activity.BookDetailActivity;
import com.nornenix.ebook.app.ui.gudian.adapter.GuDianSearchResultAdapter;
import com.nornenix.ebook.app.widget.ClearEditText;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.PtrHandler;
import com.dashubao.ebook.app.R;
import com.google.android.flexbox.FlexboxLayout;
import com.manhua.ui.activity.ComicDetailActivity;

import app.core.BookUtils;
import core.common.app.base.task.runner.TaskExecutor;
import core.common.app.base.task.runner.TaskCallback;
import shared.ebook.app.core.mvp.model.CollectManager;
import lib.ebook.app.core.mvp.presenter.SearchPresenter;
import lib.ebook.app.core.mvp.view.SearchView;
import app.common.RecyclerHelper;
import shared.reader.app.core.util.MessageEvent;
import app.common.KeyboardUtils;
import app.common.NoDoubleClickListener;
import app.common.toast.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.litepal.LitePal;

public class GuDianSearchFragment extends BaseFragment implements SearchView, BaseQuickAdapter.OnItemClickListener, TextWatcher, TextView.OnEditorActionListener {
    /**
     * Created in initData; the click handlers and text watcher use it, so they assume initData has
     * already run.
     */
    public SearchPresenter presenter;
    public GuDianSearchResultAdapter resultAdapter;
    /**
     * Created lazily on the first non-empty text in afterTextChanged; until then showAssociate
     * drops any suggestions it receives.
     */
    public SearchFastResultAdapter fastResultAdapter;
    /**
     * Index of the page the next request will ask for. searchFirstPage resets it to 0, so the
     * initial 1 is replaced before any search is sent.
     */
    public int page = 1;
    
    /**
     * Built once, on the first showHotSearch call; later calls only swap its data.
     */
    public HotSearchAdapter hotSearchAdapter;
    /**
     * These view fields are filled in by GuDianSearchFragment_ViewBinding from the layout below.
     */
    @BindView(R.id.a56)
    public ClearEditText mSearchEdit;

    @BindView(R.id.a54)
    public RecyclerView mHotSearchRecyclerView;

    @BindView(R.id.a52)
    public FlexboxLayout mHistoryFlexboxLayout;

    @BindView(R.id.a4z)
    public FrameLayout fastLayout;
    @BindView(R.id.a50)
    public RecyclerView fastRecyclerView;
    @BindView(R.id.a59)
    public LinearLayout mResultLayout;
    @BindView(R.id.a3k)
    public PtrClassicFrameLayout mPtrClassicFrameLayout;
    @BindView(R.id.a4b)
    public RecyclerView mRecyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.e8;
    }

    @Override
    public void initView() {
        // Needed for onEventMainThread to receive hot-key refresh events; onDestroy unregisters
        // it.
        registerEventBus(this);
        mHotSearchRecyclerView.setHasFixedSize(true);
        // Hot searches are shown in a two-column grid. Nested scrolling is turned off so the grid
        // scrolls with its parent instead of on its own.
        mHotSearchRecyclerView.setLayoutManager(new GridLayoutManager(getSupportActivity(), 2));
        mHotSearchRecyclerView.setNestedScrollingEnabled(false);
        RecyclerHelper.setupRecyclerView(mHotSearchRecyclerView);

        // A null listener still makes the view clickable, so taps on empty parts of the result
        // panel stop there and do not reach the views behind it.
        mResultLayout.setOnClickListener(null);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getSupportActivity()));
        RecyclerHelper.setupRecyclerView(mRecyclerView);
        RecyclerHelper.addDivider(getSupportActivity(), mRecyclerView);

        fastRecyclerView.setHasFixedSize(true);
        fastRecyclerView.setLayoutManager(new LinearLayoutManager(getSupportActivity()));
        RecyclerHelper.setupRecyclerView(fastRecyclerView);
        RecyclerHelper.addDivider(getSupportActivity(), fastRecyclerView);
        // Pull-to-refresh is the only path that starts a first-page search; search() reaches it
        // indirectly through autoRefresh.
        mPtrClassicFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                searchFirstPage();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down is allowed only when the result list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header);
            }
        });
        mSearchEdit.addTextChangedListener(this);
        mSearchEdit.setOnEditorActionListener(this);
    }

    @Override
    public void initData() {
        presenter = new SearchPresenter(getSupportActivity(), this);
        resultAdapter = new GuDianSearchResultAdapter(getSupportActivity());
        // The adapter must exist before bindResultListeners, which attaches its load-more, click
        // and child-click handlers.
        RecyclerHelper.setupAdapter(resultAdapter);
        mRecyclerView.setAdapter(resultAdapter);
        presenter.loadData(isRemoteSearch(), true, true);
        bindResultListeners();
        BookUtils.init();
    }

    /**
     * 界面点击事件监听
     */
    @OnClick({R.id.a51, R.id.a55, R.id.a53})
    public void menuClick(View v) {
        // The three ids are the search button, reloading the presenter data with arguments (true,
        // false), and clearing history.
        if (v.getId() == R.id.a51) {
            search();
        } else if (v.getId() == R.id.a55) {
            presenter.loadData(isRemoteSearch(), true, false);
        } else if (v.getId() == R.id.a53) {
            try {
                // Clears the chips on screen first, then the stored history, so the screen is
                // already empty if the stored clear throws.
                mHistoryFlexboxLayout.removeAllViews();
                SearchPresenter.clearHistory(isRemoteSearch());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterEventBus(this);
        mSearchEdit.removeTextChangedListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        // This gives the same reload as the R.id.a55 button.
        if ("REFRESH_SEARCH_HOT_KEY".equals(event.getAction())) {
            presenter.loadData(isRemoteSearch(), true, false);
        }
    }

    /**
     * Returns true on every call, so every presenter call and collect-state lookup here takes its
     * remote branch.
     */
    public final boolean isRemoteSearch() {
        return true;
    }

    @Override
    public void showResults(String key, final List<Book> list, final boolean canLoadMore) {
        // Book ids are replaced on the calling thread before the UI post. A null list throws
        // inside this try, is caught, and then updateResults treats it as size 0.
        try {
            for (Book book : list) {
                String id = resultAdapter.updateCollectState(book.getId(), book.getName(), book.getAuthor(), isRemoteSearch());
                book.setId(id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        getSupportActivity().post(new Runnable() {
            @Override
            public void run() {
                setRefreshing(false);
                try {
                    // page is 0 only after searchFirstPage, so a 0 here means these results
                    // replace the list instead of being appended.
                    if (page == 0) {
                        updateResults(true, list, canLoadMore);
                    } else {
                        updateResults(false, list, canLoadMore);
                    }

                    // The empty-result toast checks the adapter's total count, so an empty later
                    // page does not show it once rows are already on screen.
                    if (resultAdapter.getItemCount() == 0) {
                        ToastUtils.show(R.string.s8);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after every result batch, whether or not the update above threw.
                presenter.loadData(isRemoteSearch(), false, true);
            }
        });
    }

    public final void updateResults(boolean isFirstPage, List<Book> list, boolean canLoadMore) {
        final int size = list == null ? 0 : list.size();
        // Example: searchFirstPage sets page 0, the first page comes back with canLoadMore true,
        // so load-more is enabled and page becomes 1. The next load-more request asks for page 1,
        // and if more pages remain, page then becomes 2.
        if (isFirstPage) {
            resultAdapter.setNewData(list);
            if (canLoadMore) {
                resultAdapter.setEnableLoadMore(true);
                page = page + 1;
            } else {
                resultAdapter.setEnableLoadMore(false);
            }
        } else {
            // An empty later page adds nothing, but its canLoadMore flag still ends or continues
            // paging.
            if (size > 0) {
                resultAdapter.addData(list);
            }
            if (canLoadMore) {
                resultAdapter.loadMoreComplete();
                page = page + 1;
            } else {
                resultAdapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void showAssociate(List<String> list) {
        // Nothing is shown if the suggestion adapter has not been created yet, that is, before any
        // non-empty text was typed.
        if (list != null && fastResultAdapter != null) {
            fastResultAdapter.setNewData(list);
        }
    }

    @Override
    public void showPlatforms(List<SearchPlatform> list, int actionType) {

    }

    @Override
    public void showHistory(final List<SearchStr> list) {
        // Posted to the activity so the views are changed from the UI thread, whichever thread the
        // presenter calls back on.
        getSupportActivity().post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mHistoryFlexboxLayout != null) {
                        mHistoryFlexboxLayout.removeAllViews();
                    }
                    LayoutInflater layoutInflater = LayoutInflater.from(getSupportActivity());
                    // Each chip holds its own final copy of the string. Tapping it puts the text
                    // in the box (which fires afterTextChanged) and then runs a full search.
                    for (SearchStr item : list) {
                        final String str = item.getStr();
                        //创建Item View
                        View itemView = layoutInflater.inflate(R.layout.ho, null);
                        TextView textView = itemView.findViewById(R.id.v3);
                        textView.setText(str);
                        textView.setOnClickListener(new NoDoubleClickListener() {
                            public void onNoDoubleClick(View v) {
                                mSearchEdit.setText(str);
                                search();
                            }
                        });
                        mHistoryFlexboxLayout.addView(itemView);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void showHotSearch(final List<SearchStr> list) {
        getSupportActivity().post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The click listener reads hotSearchAdapter at click time, so it always looks
                    // up the item in the current data.
                    if (hotSearchAdapter == null) {
                        hotSearchAdapter = new HotSearchAdapter();
                        RecyclerHelper.setupAdapter(hotSearchAdapter);
                        mHotSearchRecyclerView.setAdapter(hotSearchAdapter);
                        hotSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                if (hotSearchAdapter != null) {
                                    SearchStr item = hotSearchAdapter.getItem(position);
                                    if (item != null) {
                                        mSearchEdit.setText(item.getStr());
                                        search();
                                    }
                                }
                            }
                        });
                    }
                    hotSearchAdapter.setNewData(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * No query is sent here. This only prepares the screen and starts the pull-to-refresh
     * animation, whose onRefreshBegin calls searchFirstPage.
     */
    public final void search() {
        try {
            String search = "";
            if (mSearchEdit != null) {
                search = mSearchEdit.getText().toString().trim();
            }
            if (!TextUtils.isEmpty(search)) {
                KeyboardUtils.hideKeyboard(getSupportActivity());
                mSearchEdit.setSelection(search.length());
                // Old results are cleared at once so they do not stay on screen while the new
                // search loads.
                resultAdapter.setNewData(null);
                if (mResultLayout.getVisibility() != View.VISIBLE) {
                    mResultLayout.setVisibility(View.VISIBLE);
                }
                if (fastLayout.getVisibility() != View.GONE) {
                    fastLayout.setVisibility(View.GONE);
                }
                if (fastResultAdapter != null && fastResultAdapter.getItemCount() > 0) {
                    fastResultAdapter.setNewData(null);
                }
                // Resets the refresh state before autoRefresh so a new refresh can start even if
                // an earlier one did not finish.
                mPtrClassicFrameLayout.resetRefresh();
                setRefreshing(true);
            } else {
                // Blank or whitespace-only input shows a prompt and sends no request.
                ToastUtils.show(RecyclerHelper.getString(R.string.s_));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void searchFirstPage() {
        try {
            // The reset happens before the empty-text check, so page is 0 even when no request is
            // sent.
            page = 0;
            String search = "";
            if (mSearchEdit != null) {
                search = mSearchEdit.getText().toString().trim();
            }
            if (!TextUtils.isEmpty(search)) {
                presenter.search(search, page, isRemoteSearch(), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike searchFirstPage, this keeps page as updateResults left it and asks for that page.
     */
    public final void searchNextPage() {
        try {
            String search = "";
            if (mSearchEdit != null) {
                search = mSearchEdit.getText().toString().trim();
            }
            if (!TextUtils.isEmpty(search)) {
                presenter.search(search, page, isRemoteSearch(), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setRefreshing(final boolean enable) {
        if (enable) {
            if (mPtrClassicFrameLayout != null) {
                // autoRefresh is posted so it runs after the layout has handled any pending work,
                // such as the visibility change made in search().
                mPtrClassicFrameLayout.post(new Runnable() {

                    @Override
                    public void run() {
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

    /**
     * Load more calls searchNextPage, a row tap calls this fragment's onItemClick, and a
     * child-view tap calls openBook with type 2, which collects the book instead of opening it.
     */
    public final void bindResultListeners() {
        resultAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {

            @Override
            public void onLoadMoreRequested() {
                searchNextPage();
            }
        }, mRecyclerView);
        resultAdapter.setOnItemClickListener(this);
        resultAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    Book book = resultAdapter.getItem(position);
                    if (book != null) {
                        openBook(2, position, book.getId());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * type 1 opens the book and any other value collects it. Items of item type 2 are ignored.
     * bookId is written into the item before either action, so the adapter and the next screen see
     * the resolved id.
     */
    public final void openBook(final int type, final int position, String bookId) {
        try {
            Book book = resultAdapter.getItem(position);
            if (book.getItemType() != 2) {
                //点击事件
                if (type == 1) {
                    //打开书籍
                    try {
                        resultAdapter.getItem(position).setId(bookId);
                        resultAdapter.notifyItemChanged(position);
                        book = resultAdapter.getItem(position);
                        // Item type 1 opens BookDetailActivity with the whole Book. Any other type
                        // opens ComicDetailActivity with only the id and name. Both use request
                        // code 102.
                        if(book.getItemType() == 1){
                            BookDetailActivity.startForResult(getSupportActivity(), book, 102);
                        }else{
                            ComicDetailActivity.startForResult(getSupportActivity(), book.getId(), book.getName(), 102);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    //收藏书籍
                    try {
                        // Nothing happens if the id is already collected. The id is stored on the
                        // row before the login check, so it stays even when the login check stops
                        // the collect.
                        if (!resultAdapter.isCollected(bookId)) {
                            resultAdapter.getItem(position).setId(bookId);
                            resultAdapter.notifyItemChanged(position);
                            if (CollectManager.needLogin(getSupportActivity(), false)) {
                                return;
                            }
                            CollectManager.addCollect(book, true);
                            // The collect state is refreshed with true as its last argument, which
                            // matches isRemoteSearch(), and then the row is redrawn and other
                            // screens are told the collection changed.
                            resultAdapter.updateCollectState(book.getId(), book.getName(), book.getAuthor(), true);
                            resultAdapter.notifyItemChanged(position);
                            RecyclerHelper.notifyCollectChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks the id up in three places, in order: the Book itself, the cached TopBook row matching
     * name, author and type, and then CollectManager.searchBookId. A new id from the last source
     * is saved as a TopBook row so the next lookup finds it in the cache. onItemClick passes
     * isRemoteSearch(), which is true, so type is 0 on that path.
     */
    public final void resolveBookId(final int position, final boolean isLocal) {
        new TaskExecutor<String>().execute(new TaskCallback<String>() {
            @Override
            public String doInBackground() {
                String bookid = null;
                int type = isLocal ? 0 : 1;
                try {
                    Book book = resultAdapter.getItem(position);
                    if (book != null) {
                        bookid = book.getId();
                        // If the Book already has an id, it is returned as is, without the lookup
                        // or the collect-state update.
                        if (TextUtils.isEmpty(bookid)) {
                            TopBook dbBook = LitePal.where("name = ? and author = ? and type = ?", book.getName(), book.getAuthor(), String.valueOf(type)).findFirst(TopBook.class);
                            if (dbBook != null) {
                                bookid = dbBook.getbId();
                            }
                            // A cached row with an empty bId still skips the remote lookup, so the
                            // result stays empty and nothing is opened.
                            if (dbBook == null) {
                                String name = book.getName();
                                String author = book.getAuthor();
                                JSONObject jsonObject = CollectManager.searchBookId(name, author);
                                if (jsonObject != null) {
                                    int status = jsonObject.optInt("status");
                                    // Only status 1 with a non-empty data.bookid counts as found;
                                    // any other response leaves bookid unchanged.
                                    if (status == 1) {
                                        JSONObject data = jsonObject.optJSONObject("data");
                                        if (data != null) {
                                            bookid = data.optString("bookid");

                                            if (!TextUtils.isEmpty(bookid)) {
                                                try {
                                                    dbBook = new TopBook();
                                                    dbBook.setAuthor(author);
                                                    dbBook.setName(name);
                                                    dbBook.setbId(bookid);
                                                    dbBook.setType(type);
                                                    dbBook.save();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            if (!TextUtils.isEmpty(bookid)) {
                                resultAdapter.updateCollectState(bookid, book.getName(), book.getAuthor(), isLocal);
                            }
                        }
                        // A missing row or an exception falls through to the superclass result
                        // below instead of returning here.
                        return bookid;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return super.doInBackground();
            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                // The loading indicator set here is hidden in onPostExecute, before the result is
                // checked, so it is cleared even when no id is found.
                showBaseLoading();
            }

            @Override
            public void onPostExecute(String result) {
                super.onPostExecute(result);
                try {
                    hideBaseLoading();
                    if (!TextUtils.isEmpty(result)) {
                        // Opens only when an id was found. openBook writes it into the row before
                        // starting the detail screen.
                        openBook(1, position, result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //item点击事件
        Book book = resultAdapter.getItem(position);
        if (book != null) {
            String bookid = book.getId();
            // Rows without an id go through the lookup first. Rows with an id open at once.
            if (TextUtils.isEmpty(bookid)) {
                resolveBookId(position, isRemoteSearch());
            } else {
                openBook(1, position, bookid);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        //文本改变后
        //输入框有变化，触发文本框输入联想词
        String text = s.toString().trim();
        // Clearing the text hides the results and the suggestion panel, and handleBackPressed
        // depends on this to close the results.
        if (text.length() == 0) {
            mResultLayout.setVisibility(View.GONE);

            if (fastLayout.getVisibility() != View.GONE) {
                fastLayout.setVisibility(View.GONE);
                if (fastResultAdapter != null && fastResultAdapter.getItemCount() > 0) {
                    fastResultAdapter.setNewData(null);
                }
            }
        } else {
            // Created on first use. Its click handler puts the suggestion in the box and searches
            // only when the presenter exists.
            if (fastResultAdapter == null) {
                fastResultAdapter = new SearchFastResultAdapter();
                RecyclerHelper.setupAdapter(fastResultAdapter);
                fastRecyclerView.setAdapter(fastResultAdapter);
                fastResultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        if (fastResultAdapter != null) {
                            String model = fastResultAdapter.getItem(position);
                            if (presenter != null) {
                                mSearchEdit.setText(model);
                                search();
                            }
                        }
                    }
                });
            }
            if (fastResultAdapter != null) {
                //输入框有变化，触发文本框输入联想词
                fastResultAdapter.setKeyword(text);
            }
            // Non-empty text also hides a visible suggestion panel and clears its rows; the
            // keyword set above is kept.
            if (fastLayout.getVisibility() != View.GONE) {
                fastLayout.setVisibility(View.GONE);
                if (fastResultAdapter != null && fastResultAdapter.getItemCount() > 0) {
                    fastResultAdapter.setNewData(null);
                }
            }
        }

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        //点击软键盘回车键后的事件.
        search();
        return true;
    }

    /**
     * Returns true when it closed something and false when the caller should handle back. The
     * results panel is checked before the suggestion panel.
     */
    public boolean handleBackPressed() {
        if (mResultLayout != null && mResultLayout.getVisibility() == View.VISIBLE) {
            if (mSearchEdit != null) {
                // Clearing the text makes afterTextChanged hide the result layout.
                mSearchEdit.setText("");
            }
            return true;
        }
        if (fastLayout != null && fastLayout.getVisibility() == View.VISIBLE) {
            fastLayout.setVisibility(View.GONE);
            return true;
        }
        return false;
    }
}
