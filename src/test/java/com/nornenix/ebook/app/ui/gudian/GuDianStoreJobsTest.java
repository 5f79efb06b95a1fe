/*
 * Tests the classic home's store, rank and search pages and the book detail screen under
 * Robolectric, against a local server started before each test and stopped after it. Most tests
 * open a page through the home activity's bottom bar, poll the main looper until a list fills,
 * then check rows, started intents, shelf records and toasts. Failures are forced by pointing the
 * "ebook.server" system property at the address of a server that has already been stopped. Setting
 * "pageSize" to 3 on the server splits the seven-book lists into pages of 3, 3 and 1, which the
 * paging tests rely on.
 */
package com.nornenix.ebook.app.ui.gudian;

import static testing.Jobs.nextStarted;
import static testing.Jobs.row;
import static testing.Jobs.text;
import testing.Jobs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chanven.lib.cptr.PtrFrameLayout;
import com.dashubao.ebook.app.R;
import com.google.gson.Gson;
import com.manhua.ui.activity.ComicDetailActivity;
import com.nornenix.ebook.app.bean.Book;
import com.nornenix.ebook.app.bean.CollectBook;
import com.nornenix.ebook.app.bean.TopBook;
import com.nornenix.ebook.app.ui.BaseFragment;
import com.nornenix.ebook.app.ui.activity.BookDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import app.async.TaskExecutors;
import app.config.AppConfigManager;
import shared.ebook.app.core.mvp.model.CollectManager;
import stubs.server.LocalServer;

/** Store, rank, search and book detail pages of the classic home, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class GuDianStoreJobsTest {

    /**
     * One server per test, assigned in startServer and stopped in stopServer.
     */
    private LocalServer server;

    @Before
    public void startServer() throws Exception {
        server = Jobs.startServer();
    }

    /**
     * Runs after every test, pass or fail; the server is stopped only once Jobs.settle has
     * returned.
     */
    @After
    public void stopServer() throws Exception {
        Jobs.settle();
        server.stop();
    }

    // ---- helpers ----

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each round advances the main looper's clock by 50 ms, which runs due posts, then sleeps
        // 20 ms of real time so background threads can deliver replies. With 100 rounds a
        // condition gets about 5 simulated seconds and at least 2 real seconds, and the loop stops
        // as soon as the condition holds.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // A last idle runs whatever was posted during the final sleep, and only then does a
        // still-false condition fail with "timed out".
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Lets background replies arrive when nothing visible is to be waited for. */
    private static void settle() throws InterruptedException {
        // Runs a fixed 20 rounds, about 1 simulated second, and checks nothing, so tests use it
        // when the expected outcome is that something does not appear.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** Opens the classic home as the app starts it and taps the bottom-bar tab of the page. */
    private static <T extends BaseFragment> T open(Class<T> type) {
        // Each call builds a new home activity through the full lifecycle, so two calls in one
        // test give two separate pages.
        GuDianMainActivity home = Robolectric.buildActivity(GuDianMainActivity.class).setup().get();
        // The store and rank classes each map to their own tab; any other class, in practice the
        // search page, maps to the third tab.
        int tab = type == GuDianStoreFragment.class ? R.id.yh : type == GuDianRankFragment.class ? R.id.yi : R.id.ye;
        home.findViewById(tab).performClick();
        // The fragment is looked up right after the click without idling, so it must already be in
        // the fragment manager's list by then. Otherwise the AssertionError below is thrown.
        for (Fragment page : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(page)) return type.cast(page);
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /**
     * A missing adapter counts as zero rows, so waitFor can poll before the page has set its
     * adapter.
     */
    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /**
     * Starts a server and stops it at once, returning its address, so requests sent there find
     * nothing listening and fail.
     */
    private static String deadServer() throws Exception {
        LocalServer s = LocalServer.start(0);
        s.stop();
        return s.baseUrl();
    }

    /**
     * Sends a 290-pixel downward drag at x = 50: down at y = 10 at time t, move to y = 300 at t +
     * 50, up at t + 100. The tests treat it as a pull to refresh.
     */
    private static void pull(PtrFrameLayout layout) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 300, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 300, 0));
    }

    /**
     * Only id, name and author are set; callers pass a null author when the server is expected to
     * fill it in.
     */
    private static Book book(String id, String name, String author) {
        Book book = new Book();
        book.setId(id);
        book.setName(name);
        book.setAuthor(author);
        return book;
    }

    /**
     * Types the query and taps the search button, then waits for at least one result row, so it
     * may only be used with queries the server answers.
     */
    private GuDianSearchFragment search(String query) throws Exception {
        GuDianSearchFragment page = open(GuDianSearchFragment.class);
        page.mSearchEdit.setText(query);
        page.getView().findViewById(R.id.a51).performClick();
        waitFor(() -> count(page.mRecyclerView) > 0);
        return page;
    }

    /**
     * The book goes in as a Serializable extra under "book". The method returns only after the
     * view with id a2b has become GONE, so callers assert on the screen after that change.
     */
    private BookDetailActivity detail(Book book) throws Exception {
        Intent intent = new Intent().putExtra("book", book);
        BookDetailActivity activity = Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get();
        waitFor(() -> activity.findViewById(R.id.a2b).getVisibility() == View.GONE);
        return activity;
    }

    // ---- store ----

    @Test
    public void storeOpensWithFirstRecommendedPage() throws Exception {
        GuDianStoreFragment page = open(GuDianStoreFragment.class);
        waitFor(() -> count(page.mRecyclerView) > 0);
        // With the default page size the first load shows all seven books, and row 0 reads "author
        // -- 《name》".
        assertEquals(7, count(page.mRecyclerView));
        assertEquals("顾北辰 -- 《山河旧梦》", text(row(page.mRecyclerView, 0), R.id.vz));
        assertEquals("历史", text(row(page.mRecyclerView, 0), R.id.wd));
    }

    @Test
    public void storePullToRefreshReloadsAfterAFailedFirstPage() throws Exception {
        String live = server.baseUrl();
        // The dead address is set before the page opens, so the first load fails; settle is used
        // because nothing visible is to be waited for.
        System.setProperty("ebook.server", deadServer());
        GuDianStoreFragment page = open(GuDianStoreFragment.class);
        settle();
        assertEquals(0, count(page.mRecyclerView));
        // The live address is restored before the pull, so the reload reaches the server and fills
        // all seven rows.
        System.setProperty("ebook.server", live);
        pull(page.mPtrClassicFrameLayout);
        waitFor(() -> count(page.mRecyclerView) == 7);
    }

    @Test
    public void storeLoadsMorePagesUntilTheLast() throws Exception {
        // Seven books in pages of 3 take three requests (3 + 3 + 1), which leaves pageIndex at 3.
        server.config("pageSize", 3);
        GuDianStoreFragment page = open(GuDianStoreFragment.class);
        waitFor(() -> page.adapter.getData().size() == 7);
        List<String> names = new ArrayList<>();
        for (Book b : page.adapter.getData()) names.add(b.getName());
        assertEquals(Arrays.asList("山河旧梦", "青云剑歌", "星海归途", "铁甲少年队", "机关少年", "北境烽火", "雾城"), names);
        assertEquals(3, page.pageIndex);
        // Row 7 comes after the seven data rows; it is the footer and shows the end-of-list text.
        assertEquals("没有更多了", ((TextView) row(page.mRecyclerView, 7)).getText().toString());
    }

    @Test
    public void storeTapOpensBookDetailForNovelsOnly() throws Exception {
        GuDianStoreFragment page = open(GuDianStoreFragment.class);
        waitFor(() -> count(page.mRecyclerView) == 7);
        // Tapping a comic row starts nothing, while tapping the novel in row 0 starts the detail
        // screen with that book, id "102".
        row(page.mRecyclerView, 3).performClick(); // 铁甲少年队, a comic
        assertNull(nextStarted(page.getActivity()));
        row(page.mRecyclerView, 0).performClick();
        Intent intent = nextStarted(page.getActivity());
        assertEquals(BookDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("102", ((Book) intent.getSerializableExtra("book")).getId());
    }

    // ---- rank ----

    @Test
    public void rankOpensWithHotListNumbered() throws Exception {
        GuDianRankFragment page = open(GuDianRankFragment.class);
        waitFor(() -> count(page.mRecyclerView) == 7);
        View first = row(page.mRecyclerView, 0);
        // Rank rows carry a 1-based position number next to name, author and category.
        assertEquals("1", text(first, R.id.vq));
        assertEquals("青云剑歌", text(first, R.id.vz));
        assertEquals("林晚舟", text(first, R.id.ve));
        assertEquals("玄幻", text(first, R.id.wd));
    }

    @Test
    public void rankPagesThenPullRestartsFromPageOne() throws Exception {
        server.config("pageSize", 3);
        GuDianRankFragment page = open(GuDianRankFragment.class);
        waitFor(() -> page.adapter.getData().size() == 7);
        // The row at index 6 of the paged list shows position "7", so numbering continues across
        // pages.
        assertEquals("7", text(row(page.mRecyclerView, 6), R.id.vq));
        assertEquals("北境烽火", text(row(page.mRecyclerView, 6), R.id.vz));
        assertEquals(3, page.pageIndex);
        // The pull goes to a dead server, so the list can only become empty if the pull itself
        // clears it before reloading. The pull also resets pageIndex to 1.
        System.setProperty("ebook.server", deadServer());
        pull(page.mPtrClassicFrameLayout);
        waitFor(() -> page.adapter.getData().isEmpty());
        assertEquals(1, page.pageIndex);
    }

    @Test
    public void rankTapOpensBookDetail() throws Exception {
        GuDianRankFragment page = open(GuDianRankFragment.class);
        waitFor(() -> count(page.mRecyclerView) == 7);
        row(page.mRecyclerView, 1).performClick();
        Intent intent = nextStarted(page.getActivity());
        assertEquals(BookDetailActivity.class.getName(), intent.getComponent().getClassName());
        // Row 1 of the hot list is 星海归途, and its Book travels in the intent.
        assertEquals("星海归途", ((Book) intent.getSerializableExtra("book")).getName());
    }

    // ---- search ----

    @Test
    public void searchOpensWithHotSearchesAndHistory() throws Exception {
        GuDianSearchFragment page = open(GuDianSearchFragment.class);
        // A fresh search page shows six hot keywords and no history, and keeps the result area
        // hidden.
        waitFor(() -> count(page.mHotSearchRecyclerView) == 6);
        assertEquals(0, page.mHistoryFlexboxLayout.getChildCount());
        assertEquals(View.GONE, page.mResultLayout.getVisibility());
    }

    @Test
    public void searchShowsResultsForTheQuery() throws Exception {
        GuDianSearchFragment page = search("沈星河");
        assertEquals(View.VISIBLE, page.mResultLayout.getVisibility());
        // Once results come back, the result layout is shown and the suggestion layout stays
        // hidden.
        assertEquals(View.GONE, page.fastLayout.getVisibility());
        assertEquals(2, count(page.mRecyclerView));
        assertEquals("星海归途", text(row(page.mRecyclerView, 0), R.id.t0));
    }

    @Test
    public void searchResultsShowShelfStateAndHistory() throws Exception {
        // Book 105 is put on the shelf first, so of the two results for this author only the
        // second shows as already shelved.
        CollectManager.addCollect(book("105", "雾城", "沈星河"), true);
        GuDianSearchFragment page = search("沈星河");
        assertEquals("加入书架", text(row(page.mRecyclerView, 0), R.id.sx));
        assertEquals("已在书架", text(row(page.mRecyclerView, 1), R.id.sx));
        // The history chip is awaited separately because it may appear after the result rows.
        waitFor(() -> page.mHistoryFlexboxLayout.getChildCount() == 1);
        assertEquals("沈星河", text(page.mHistoryFlexboxLayout.getChildAt(0), R.id.v3));
    }

    @Test
    public void searchHotKeywordTapSearchesIt() throws Exception {
        GuDianSearchFragment page = open(GuDianSearchFragment.class);
        waitFor(() -> count(page.mHotSearchRecyclerView) == 6);
        // The keyword is read before the tap so the test can check that it was copied into the
        // search box.
        String keyword = page.hotSearchAdapter.getItem(0).getStr();
        row(page.mHotSearchRecyclerView, 0).performClick();
        waitFor(() -> count(page.mRecyclerView) > 0);
        assertEquals(keyword, page.mSearchEdit.getText().toString());
        assertEquals(View.VISIBLE, page.mResultLayout.getVisibility());
    }

    @Test
    public void searchAnotherBatchReloadsHotSearches() throws Exception {
        GuDianSearchFragment page = open(GuDianSearchFragment.class);
        waitFor(() -> count(page.mHotSearchRecyclerView) == 6);
        // The hot list is emptied by hand, so only the another-batch button can bring it back to
        // six rows.
        page.hotSearchAdapter.setNewData(null);
        page.getView().findViewById(R.id.a55).performClick();
        waitFor(() -> count(page.mHotSearchRecyclerView) == 6);
    }

    @Test
    public void searchClearHistoryEmptiesIt() throws Exception {
        GuDianSearchFragment page = search("雾城");
        waitFor(() -> page.mHistoryFlexboxLayout.getChildCount() == 1);
        page.getView().findViewById(R.id.a53).performClick();
        assertEquals(0, page.mHistoryFlexboxLayout.getChildCount());
        // A second, newly built search page also shows no history, so the clear was kept beyond
        // the first page.
        GuDianSearchFragment again = open(GuDianSearchFragment.class);
        waitFor(() -> count(again.mHotSearchRecyclerView) == 6);
        assertEquals(0, again.mHistoryFlexboxLayout.getChildCount());
    }

    @Test
    public void searchLoadsMorePagesAndPullSearchesPageZeroAgain() throws Exception {
        server.config("pageSize", 3);
        // "晚" matches four books, so with three per page the results take two requests, and page
        // ends at 1 because search pages count from 0.
        GuDianSearchFragment page = search("晚");
        waitFor(() -> page.resultAdapter.getData().size() == 4);
        assertEquals(1, page.page);
        pull(page.mPtrClassicFrameLayout);
        // The pull resets page to 0 at once, before any reply, and the reload then ends again at
        // four rows with page 1.
        assertEquals(0, page.page);
        waitFor(() -> page.resultAdapter.getData().size() == 4 && page.page == 1);
    }

    @Test
    public void searchTapResolvesMissingBookIdAndOpensDetail() throws Exception {
        GuDianSearchFragment page = search("雾城");
        // With the id blanked, the tap has to look the book up by name and author. It then opens
        // the detail screen for result with request code 102 and id "105", and saves a TopBook row
        // carrying that id.
        page.resultAdapter.getItem(0).setId(""); // a result without an id
        row(page.mRecyclerView, 0).performClick();
        waitFor(() -> shadowOf(page.getActivity()).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(page.getActivity()).getNextStartedActivityForResult();
        assertEquals(102, started.requestCode);
        assertEquals("105", ((Book) started.intent.getSerializableExtra("book")).getId());
        TopBook cached = LitePal.where("name = ? and author = ?", "雾城", "沈星河").findFirst(TopBook.class);
        assertEquals("105", cached.getbId());
    }

    @Test
    public void searchAddToShelfCollectsTheBook() throws Exception {
        GuDianSearchFragment page = search("雾城");
        // The add button writes the shelf record and relabels the row right away, with no waiting.
        row(page.mRecyclerView, 0).findViewById(R.id.sw).performClick();
        assertNotNull(CollectManager.getCollectBook("105"));
        assertEquals("已在书架", text(row(page.mRecyclerView, 0), R.id.sx));
    }

    @Test
    public void searchShowsOnlyTheRepliesToTheLatestQuery() throws Exception {
        // Three books per page means the query "晚" would have a second page whose reply could also
        // arrive late.
        server.config("pageSize", 3);
        GuDianSearchFragment page = open(GuDianSearchFragment.class);
        waitFor(() -> count(page.mHotSearchRecyclerView) == 6);
        // all four background threads wait, so the first query is still unanswered when the second goes out
        CountDownLatch hold = new CountDownLatch(1);
        for (int i = 0; i < 4; i++) {
            TaskExecutors.getExecutor().execute(() -> {
                try {
                    hold.await();
                } catch (InterruptedException e) {
                }
            });
        }
        page.mSearchEdit.setText("晚");
        page.getView().findViewById(R.id.a51).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        page.mSearchEdit.setText("沈星河");
        page.getView().findViewById(R.id.a51).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Releasing the latch lets both replies through in any order; only 沈星河's two books may end
        // up in the list.
        hold.countDown();
        waitFor(() -> count(page.mRecyclerView) > 0);
        // After the first rows appear, settle gives a stale reply to "晚" time to arrive, so the
        // assertion shows it was ignored.
        settle();
        assertEquals(Arrays.asList("星海归途", "雾城"), page.resultAdapter.getData().stream().map(Book::getName).collect(Collectors.toList()));
    }

    @Test
    public void searchTypingKeepsSuggestionsHidden() throws Exception {
        GuDianSearchFragment page = open(GuDianSearchFragment.class);
        // Typing alone creates the suggestion adapter but shows neither suggestions nor results.
        page.mSearchEdit.setText("雾");
        assertNotNull(page.fastResultAdapter);
        assertEquals(View.GONE, page.fastLayout.getVisibility());
        assertEquals(View.GONE, page.mResultLayout.getVisibility());
    }

    @Test
    public void searchBackClosesResultsFirst() throws Exception {
        GuDianSearchFragment page = search("雾城");
        // The first back press hides the results and clears the box without finishing; only the
        // second one finishes the activity.
        page.getActivity().onBackPressed();
        assertEquals(View.GONE, page.mResultLayout.getVisibility());
        assertEquals("", page.mSearchEdit.getText().toString());
        assertFalse(page.getActivity().isFinishing());
        page.getActivity().onBackPressed();
        assertTrue(page.getActivity().isFinishing());
    }

    // ---- book detail ----

    @Test
    public void detailShowsTheBookFromTheServer() throws Exception {
        // The author is passed as null and the screen shows 林晚舟, so the author label comes from
        // the server reply.
        BookDetailActivity activity = detail(book("101", "青云剑歌", null));
        assertEquals("青云剑歌", text(activity.getWindow().getDecorView(), R.id.b7));
        assertEquals("作者：林晚舟", text(activity.getWindow().getDecorView(), R.id.b0));
        assertEquals("林晚舟的其他作品", text(activity.getWindow().getDecorView(), R.id.em));
        assertEquals("类型：连载", text(activity.getWindow().getDecorView(), R.id.bh));
        assertEquals("最新章节更新：2026-12-10 08:30", text(activity.getWindow().getDecorView(), R.id.b8));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.el).getVisibility());
        assertEquals("半夏", text(row(activity.mAuthorRecyclerView, 0), R.id.author_book_name));
        assertEquals("灵猫传", text(row(activity.mRecommendRecyclerView, 0), R.id.recommend_book_name));
        assertEquals(View.GONE, activity.findViewById(R.id.de).getVisibility()); // no ad
    }

    @Test
    public void detailBackfillsTheCollectedRecord() throws Exception {
        // The book is shelved before the detail screen opens; loading it fills in the shelf
        // record's first and last chapter ids and its update time.
        CollectManager.addCollect(book("104", "江南雨", "苏晚晴"), true);
        detail(book("104", "江南雨", "苏晚晴"));
        CollectBook row = CollectManager.getCollectBook("104");
        assertEquals("10401", row.getFirstChapterId());
        assertEquals("10403", row.getLastCapterId());
        assertEquals("2026-10-02 12:00", row.getLastUpdateTime());
    }

    @Test
    public void detailReloadsAfterALoadFailure() throws Exception {
        String live = server.baseUrl();
        System.setProperty("ebook.server", deadServer());
        Intent intent = new Intent().putExtra("book", book("103", "星海归途", null));
        BookDetailActivity activity = Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get();
        settle();
        // Advances simulated time by 16 seconds while the dead address is still set, so the failed
        // load has run its course before the live address is restored. The tap on the loading view
        // then reloads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        System.setProperty("ebook.server", live);
        activity.mPublicLoadingView.performClick();
        waitFor(() -> "沈星河的其他作品".equals(text(activity.getWindow().getDecorView(), R.id.em)));
    }

    @Test
    public void detailReadOpensTheReaderAndResyncsOnReturn() throws Exception {
        BookDetailActivity activity = detail(book("102", "山河旧梦", null));
        // The read button starts the reader for result with request code 5. The test shelves the
        // book while the reader is open, and the RESULT_OK return must refresh the collect label.
        activity.findViewById(R.id.b_).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(5, started.requestCode);
        assertTrue(started.intent.getComponent().getClassName().endsWith("NewBookReadActivity"));
        CollectManager.addCollect(activity.book, true);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals("已收藏", activity.mCollectTv.getText().toString());
    }

    @Test
    public void detailCollectTogglesTheShelf() throws Exception {
        BookDetailActivity activity = detail(book("107", "机关少年", null));
        assertEquals("收藏", activity.mCollectTv.getText().toString());
        activity.findViewById(R.id.b2).performClick();
        assertNotNull(CollectManager.getCollectBook("107"));
        assertEquals("已收藏", activity.mCollectTv.getText().toString());
        assertEquals("书架已更新", ShadowToast.getTextOfLatestToast());
        // Idling between the two taps lets posted work from the first toggle run before the second
        // one removes the book.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.b2).performClick();
        assertNull(CollectManager.getCollectBook("107"));
        assertEquals("收藏", activity.mCollectTv.getText().toString());
    }

    @Test
    public void detailDirectoryOpensTheChapterList() throws Exception {
        BookDetailActivity activity = detail(book("108", "半夏", null));
        activity.findViewById(R.id.eu).performClick();
        Intent intent = nextStarted(activity);
        assertTrue(intent.getComponent().getClassName().endsWith("BookNovelDirActivity"));
        assertEquals("108", ((Book) intent.getSerializableExtra("book")).getId());
    }

    @Test
    public void detailAnotherBatchRefillsRecommendations() throws Exception {
        BookDetailActivity activity = detail(book("109", "长街", null));
        // The recommendation list is emptied so the refill can only come from the another-batch
        // button.
        activity.recommendAdapter.setNewData(null);
        activity.findViewById(R.id.ex).performClick();
        assertEquals("雾城", text(row(activity.mRecommendRecyclerView, 0), R.id.recommend_book_name));
    }

    @Test
    public void detailAuthorBookOpensItsDetail() throws Exception {
        BookDetailActivity activity = detail(book("105", "雾城", null));
        // An author book opens GuDianBookDetailActivity, not BookDetailActivity.
        row(activity.mAuthorRecyclerView, 0).performClick();
        Intent intent = nextStarted(activity);
        assertEquals(GuDianBookDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("星海归途", ((Book) intent.getSerializableExtra("book")).getName());
    }

    @Test
    public void detailBackFinishes() throws Exception {
        BookDetailActivity activity = detail(book("110", "北境烽火", null));
        // The toolbar back button and the system back press each finish their own detail screen.
        activity.findViewById(R.id.y0).performClick();
        assertTrue(activity.isFinishing());
        BookDetailActivity other = detail(book("110", "北境烽火", null));
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }

    // ---- rules ----

    @Test
    public void unavailableBookShowsOnlyItsName() throws Exception {
        // The config is refreshed and awaited first, so book 199 is known as blocked before the
        // screen is built. The screen then shows only the name in 《》 and hides the loading view.
        AppConfigManager.getInstance().refresh();
        waitFor(() -> AppConfigManager.getInstance().isBookBlocked("199"));
        Intent intent = new Intent().putExtra("book", book("199", "下架之书", null));
        BookDetailActivity activity = Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get();
        assertEquals("《下架之书》", text(activity.getWindow().getDecorView(), R.id.ac8));
        assertEquals(View.GONE, activity.mPublicLoadingView.getVisibility());
    }

    @Test
    public void recommendBatchIsFourDistinctBooksOfTheCategory() {
        // The activity is constructed directly with no lifecycle, so this tests only the picking
        // over six candidates with ids 0 to 5.
        GuDianBookDetailActivity activity = new GuDianBookDetailActivity();
        activity.sameCategoryBooks = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            activity.sameCategoryBooks.add(new Gson().fromJson("{\"id\":\"" + i + "\"}", Book.SameCategoryBooksNameBean.class));
        }
        List<Book.SameCategoryBooksNameBean> batch = activity.pickRecommendBooks();
        assertEquals(4, batch.size());
        // The set size checks that the four picks are distinct by the bean's own equality, and
        // containsAll checks that each pick comes from the candidates.
        assertEquals(4, new HashSet<>(batch).size());
        assertTrue(activity.sameCategoryBooks.containsAll(batch));
    }

    @Test
    public void storeLoadMoreFailureKeepsTheLoadedRows() throws Exception {
        server.config("pageSize", 3);
        GuDianStoreFragment page = open(GuDianStoreFragment.class);
        waitFor(() -> page.adapter.getData().size() == 7);
        System.setProperty("ebook.server", deadServer());
        // All seven rows are loaded before the failing request, so the footer at row 7 shows the
        // retry text while the loaded rows stay in place.
        page.requestCurrentPage();
        waitFor(() -> "加载失败，点击重试".equals(((TextView) row(page.mRecyclerView, 7)).getText().toString()));
        assertEquals(7, page.adapter.getData().size());
    }

    @Test
    public void searchEmptyQueryAndEmptyReplyToast() throws Exception {
        GuDianSearchFragment page = open(GuDianSearchFragment.class);
        // Searching with an empty box toasts a prompt without sending a request; idling clears
        // that toast before the query with no match.
        page.getView().findViewById(R.id.a51).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        page.mSearchEdit.setText("无此书");
        page.getView().findViewById(R.id.a51).performClick();
        waitFor(() -> "没有找到相关书籍".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, count(page.mRecyclerView));
    }

    @Test
    public void bookIdComesFromTheCacheBeforeTheServer() throws Exception {
        // The cached TopBook gives name and author the id "105". With the result's id set to null
        // and the server dead, only this cache can supply the id.
        TopBook cached = new TopBook();
        cached.setName("雾城");
        cached.setAuthor("沈星河");
        cached.setbId("105");
        cached.setType(0);
        cached.save();
        GuDianSearchFragment page = search("雾城");
        page.resultAdapter.getItem(0).setId(null);
        System.setProperty("ebook.server", deadServer());
        row(page.mRecyclerView, 0).performClick();
        waitFor(() -> shadowOf(page.getActivity()).peekNextStartedActivityForResult() != null);
        Book opened = (Book) shadowOf(page.getActivity()).getNextStartedActivityForResult().intent.getSerializableExtra("book");
        assertEquals("105", opened.getId());
    }

    @Test
    public void unknownBookIdOpensNothingAndCachesNothing() throws Exception {
        GuDianSearchFragment page = search("雾城");
        // The unknown name with a blank id resolves to no book, so no activity is started and no
        // TopBook row is written.
        page.resultAdapter.getItem(0).setName("无此书");
        page.resultAdapter.getItem(0).setId("");
        row(page.mRecyclerView, 0).performClick();
        settle();
        assertNull(shadowOf(page.getActivity()).peekNextStartedActivityForResult());
        assertTrue(LitePal.findAll(TopBook.class).isEmpty());
    }

    @Test
    public void collectStateFollowsTheShelfByIdOrByNameAndAuthor() throws Exception {
        GuDianSearchFragment page = open(GuDianSearchFragment.class);
        CollectManager.addCollect(book("106", "灵猫传", "苏晚晴"), true);
        // Called with a null id, it finds the shelved book by name and author and returns its id
        // "106". Called after removal with the id, it returns the same id and the book no longer
        // counts as collected.
        assertEquals("106", page.resultAdapter.updateCollectState(null, "灵猫传", "苏晚晴", true));
        assertTrue(page.resultAdapter.isCollected("106"));
        CollectManager.removeCollect("106");
        assertEquals("106", page.resultAdapter.updateCollectState("106", "灵猫传", "苏晚晴", true));
        assertFalse(page.resultAdapter.isCollected("106"));
    }

    @Test
    public void comicResultOpensTheComicDetail() throws Exception {
        // Tapping a comic result starts ComicDetailActivity for result; building it from that
        // intent shows the author label once its load finishes.
        GuDianSearchFragment page = search("猫咪食堂");
        row(page.mRecyclerView, 0).performClick();
        ShadowActivity.IntentForResult started = shadowOf(page.getActivity()).getNextStartedActivityForResult();
        assertEquals(ComicDetailActivity.class.getName(), started.intent.getComponent().getClassName());
        ActivityController<ComicDetailActivity> comic = Robolectric.buildActivity(ComicDetailActivity.class, started.intent).setup();
        waitFor(() -> text(comic.get().getWindow().getDecorView(), R.id.comic_detail_author).equals("作者：小满"));
    }
}
