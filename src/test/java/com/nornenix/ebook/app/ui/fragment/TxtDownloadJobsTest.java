/*
 * Robolectric tests for the BenDi home's txt-download page, its search page, the per-module site
 * pages under it, the downloaded-file list and the want-book progress page. The app finds the
 * server through the "ebook.server" system property: openTab and openProgress set it before
 * building an activity, and clear() removes it after each test and runs Jobs.settle. Tests that
 * need failing replies point the property at an address whose requests fail. Helpers find
 * fragments by class and by their "MODULE_KEY" argument and read the labels shown in view trees.
 * advanceUntil waits for asynchronous loads, and started() reads the next intent Robolectric
 * recorded instead of launching it.
 */
package com.nornenix.ebook.app.ui.fragment;

import static testing.Jobs.advanceUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dashubao.ebook.app.R;
import com.google.gson.Gson;
import com.nornenix.ebook.app.bean.CollectBook;
import com.nornenix.ebook.app.bean.UploadProgressBean;
import com.nornenix.ebook.app.ui.activity.DownloadTxtListActivity;
import com.nornenix.ebook.app.ui.activity.WantBookProgressActivity;
import com.nornenix.ebook.app.ui.activity.WebSiteActivity;
import com.nornenix.ebook.app.ui.bendi.BenDiMainActivity;
import com.nornenix.ebook.app.ui.book.NewBookReadActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.common.Constants;
import app.config.AppConfigManager;
import app.common.RecyclerHelper;
import app.data.db.SearchHistoryDao;
import lib.reader.app.core.common.TaskManager;
import stubs.server.LocalServer;

import testing.Jobs;

/** The BenDi home's second page (txt download, its search and site pages) and the want-book progress page. */
@RunWith(RobolectricTestRunner.class)
public class TxtDownloadJobsTest {

    /**
     * Started on port 0, so it gets a free port; openTab() with no argument points the app at its
     * baseUrl.
     */
    private static LocalServer server;

    /**
     * Set by openTab, and started() reads intents from it, so a test must open the tab before
     * calling started().
     */
    private BenDiMainActivity home;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LocalServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void clear() throws Exception {
        Jobs.settle();
        System.clearProperty("ebook.server");
    }

    // ---- helpers ----

    /** Opens the BenDi home and turns to its txt-download page. */
    private TxtDownloadFragment openTab(String server) {
        // The property has to be in place before the activity is built so that its requests use
        // this address.
        System.setProperty("ebook.server", server);
        home = Robolectric.buildActivity(BenDiMainActivity.class).setup().get();
        home.findViewById(R.id.yh).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Checks that the click selected page 1 of the home pager before the fragment is looked
        // up.
        assertEquals(1, home.mSViewPager.getCurrentItem());
        // Takes the first TxtDownloadFragment among the activity's fragments; a null module skips
        // the argument check.
        return (TxtDownloadFragment) page(home.getSupportFragmentManager().getFragments(), TxtDownloadFragment.class, null);
    }

    private TxtDownloadFragment openTab() {
        return openTab(server.baseUrl());
    }

    /**
     * Reads one label for each direct child: the child itself when it is a TextView, otherwise its
     * descendant with id v3.
     */
    private static List<String> texts(ViewGroup group) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            TextView text = child instanceof TextView ? (TextView) child : child.findViewById(R.id.v3);
            list.add(text.getText().toString());
        }
        return list;
    }

    private static Fragment page(List<Fragment> fragments, Class<?> type, Constants.ModuleType module) {
        for (Fragment f : fragments)
            if (type.isInstance(f) && (module == null || module == f.getArguments().getSerializable("MODULE_KEY"))) return f;
        // Returns null when nothing matches, and the callers then hold a null page.
        return null;
    }

    private static TxtExternalWebsiteFragment sitePage(TxtDownloadSearchFragment search, Constants.ModuleType module) {
        // Site pages are children of the search fragment's own fragment manager, not of the
        // activity's.
        return (TxtExternalWebsiteFragment) page(search.getChildFragmentManager().getFragments(), TxtExternalWebsiteFragment.class, module);
    }

    /** The tab titles the indicator shows. */
    private static List<String> titles(View indicator) {
        List<String> list = new ArrayList<>();
        if (indicator instanceof TextView) list.add(((TextView) indicator).getText().toString());
        if (indicator instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) indicator).getChildCount(); i++) list.addAll(titles(((ViewGroup) indicator).getChildAt(i)));
        return list;
    }

    private Intent started() {
        // Robolectric removes the intent once it has been read, so each call returns the next one;
        // it returns null when nothing was started, which the blank-search check relies on.
        return shadowOf(home).getNextStartedActivity();
    }

    // ---- txt download ----

    @Test
    public void tabHoldsSearchAndCollectPages() {
        TxtDownloadFragment tab = openTab();
        // The indicator's tab titles, in order, are search then collect.
        assertEquals(List.of("搜索", "收藏"), titles(tab.mIndicator));
        assertNotNull(tab.searchFragment.getView());
        assertNotNull(tab.collectFragment.getView());
    }

    @Test
    public void closeButtonFollowsTextAndClears() {
        TxtDownloadFragment tab = openTab();
        tab.mSearchET.setText("星");
        assertEquals(View.VISIBLE, tab.mCloseLayout.getVisibility());
        // Text that is only whitespace counts as empty, and the close control becomes INVISIBLE,
        // not GONE.
        tab.mSearchET.setText("  ");
        assertEquals(View.INVISIBLE, tab.mCloseLayout.getVisibility());
        tab.mSearchET.setText("星海");
        // Clicking the close control clears the text, and that in turn hides the control.
        tab.mCloseLayout.performClick();
        assertEquals("", tab.mSearchET.getText().toString());
        assertEquals(View.INVISIBLE, tab.mCloseLayout.getVisibility());
    }

    @Test
    public void searchOpensSiteBrowserAndKeepsHistory() throws Exception {
        TxtDownloadFragment tab = openTab();
        tab.mSearchET.setText("星海");
        // Calling onEditorAction with IME_ACTION_SEARCH acts like the keyboard's search key.
        tab.mSearchET.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent search = started();
        assertEquals(WebSiteActivity.class.getName(), search.getComponent().getClassName());
        // A plain keyword opens the URL that RecyclerHelper.convertKeyword builds from it.
        assertEquals(RecyclerHelper.convertKeyword("星海"), search.getStringExtra("WEBVIEW_URL_KEY"));
        // The history list refreshes asynchronously after the keyword is saved.
        advanceUntil(() -> tab.searchFragment.historyAdapter.getData().contains("星海"));
        tab.mSearchET.setText("txt.bookhub.example");
        tab.mSearchET.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("http://txt.bookhub.example", started().getStringExtra("WEBVIEW_URL_KEY"));
        tab.mSearchET.setText(" ");
        tab.mSearchET.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A blank query starts no activity.
        assertEquals(null, started());
        // The pause gives any background history write time to finish before the stored list is
        // read.
        Thread.sleep(300);
        // Only "星海" was stored: neither the domain-like input nor the blank query went into
        // history.
        assertEquals(List.of("星海"), SearchHistoryDao.getKeywords());
        // Building the site activity from the recorded intent checks that its WebView loads
        // exactly the URL from the extra.
        WebSiteActivity site = Robolectric.buildActivity(WebSiteActivity.class, search).setup().get();
        assertEquals(search.getStringExtra("WEBVIEW_URL_KEY"), shadowOf(site.mWebView.getWebView()).getLastLoadedUrl());
    }

    @Test
    public void closeLeavesHome() {
        openTab().getView().findViewById(R.id.ab5).performClick();
        // This click is expected to finish the home activity.
        assertTrue(home.isFinishing());
    }

    @Test
    public void downloadListShowsFiles() throws Exception {
        TxtDownloadFragment tab = openTab();
        File dir = TaskManager.getDownloadDir();
        dir.mkdirs();
        // Any file in the download directory should be listed, whatever its contents.
        Files.write(new File(dir, "old.txt").toPath(), new byte[]{1});
        tab.getView().findViewById(R.id.ab6).performClick();
        DownloadTxtListActivity list = Robolectric.buildActivity(DownloadTxtListActivity.class, started()).setup().get();
        // Each file is labelled with its name, two spaces and "已下载".
        assertTrue(texts(list.findViewById(R.id.shelfweb_items)).contains("old.txt  已下载"));
        assertEquals(View.GONE, list.findViewById(R.id.shelfweb_empty).getVisibility());
    }

    @Test
    public void collectPageListsShelfTxtBooksWhenShown() throws Exception {
        TxtDownloadFragment tab = openTab();
        LinearLayout items = tab.collectFragment.getView().findViewById(R.id.shelfweb_items);
        // The collect page starts empty because the txt book is saved only afterwards.
        assertEquals(0, items.getChildCount());
        File txt = File.createTempFile("book", ".txt");
        Files.write(txt.toPath(), "第一章 起\n正文".getBytes("UTF-8"));
        CollectBook book = new CollectBook();
        book.setCollectId("local9");
        book.setName("下载的书");
        book.setFileType("txt");
        book.setFilePath(txt.getPath());
        book.save();
        tab.mViewPager.setCurrentItem(1);
        // Selecting page 1 and marking the tab visible makes the collect page reload the shelf's
        // txt books, so the book saved after opening now appears.
        tab.setUserVisibleHint(true);
        assertEquals(List.of("下载的书"), texts(items));
        items.getChildAt(0).performClick();
        // Tapping the book opens the reader.
        assertEquals(NewBookReadActivity.class.getName(), started().getComponent().getClassName());
    }

    // ---- search and sites ----

    @Test
    public void searchPageShowsStoredHistoryAndSites() throws Exception {
        System.setProperty("ebook.server", server.baseUrl());
        // The keywords are stored before the tab opens, so the search page loads them on creation.
        SearchHistoryDao.saveKeyword("长林");
        SearchHistoryDao.saveKeyword("星海");
        TxtDownloadSearchFragment search = openTab().searchFragment;
        advanceUntil(() -> search.historyAdapter.getData().size() == 2);
        // History is listed newest first: "星海" was saved last and comes first.
        assertEquals(List.of("星海", "长林"), search.historyAdapter.getData());
        assertEquals(View.VISIBLE, search.getView().findViewById(R.id.a3g).getVisibility());
        assertEquals(View.VISIBLE, search.mViewPager.getVisibility());
    }

    @Test
    public void historyTapSearchesAgainAndMovesToTop() throws Exception {
        System.setProperty("ebook.server", server.baseUrl());
        SearchHistoryDao.saveKeyword("长林");
        SearchHistoryDao.saveKeyword("星海");
        TxtDownloadSearchFragment search = openTab().searchFragment;
        advanceUntil(() -> search.historyAdapter.getData().size() == 2);
        // Position 1 holds the older keyword, "长林".
        search.mRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(RecyclerHelper.convertKeyword("长林"), started().getStringExtra("WEBVIEW_URL_KEY"));
        // Searching again moves that keyword to the front, both in the adapter and in storage.
        advanceUntil(() -> search.historyAdapter.getData().get(0).equals("长林"));
        assertEquals(List.of("长林", "星海"), SearchHistoryDao.getKeywords());
    }

    @Test
    public void clearEmptiesHistory() throws Exception {
        System.setProperty("ebook.server", server.baseUrl());
        SearchHistoryDao.saveKeyword("星海");
        TxtDownloadSearchFragment search = openTab().searchFragment;
        advanceUntil(() -> search.historyAdapter.getData().size() == 1);
        // Clearing empties the adapter at once, with no wait, as well as the stored keywords.
        search.getView().findViewById(R.id.p8).performClick();
        assertEquals(0, search.historyAdapter.getData().size());
        assertTrue(SearchHistoryDao.getKeywords().isEmpty());
    }

    @Test
    public void sitePagesShowTagsPerModuleType() throws Exception {
        System.setProperty("ebook.server", server.baseUrl());
        // The refresh loads the module type from the server asynchronously. Waiting for BOOK_COMIC
        // makes sure the search page built next has both a book tab and a comic tab.
        AppConfigManager.getInstance().refresh();
        advanceUntil(() -> AppConfigManager.getInstance().getModuleType() == Constants.ModuleType.BOOK_COMIC);
        TxtDownloadSearchFragment search = openTab().searchFragment;
        assertEquals(List.of("小说", "漫画"), titles(search.mIndicator));
        TxtExternalWebsiteFragment comic = sitePage(search, Constants.ModuleType.COMIC);
        TxtExternalWebsiteFragment book = sitePage(search, Constants.ModuleType.BOOK);
        // Each site page loads its own list: one comic site and two book sites.
        advanceUntil(() -> comic.mFlexboxLayout.getChildCount() == 1 && book.mFlexboxLayout.getChildCount() == 2);
        assertEquals(List.of("漫画小站"), texts(comic.mFlexboxLayout));
        assertEquals(List.of("青灯书屋", "竹简文库"), texts(book.mFlexboxLayout));
        TextView tag = book.mFlexboxLayout.getChildAt(0).findViewById(R.id.v3);
        // The tag's background must be a ColorDrawable of exactly this ARGB value, or the cast or
        // the compare fails.
        assertEquals(0xFF2980B9, ((ColorDrawable) tag.getBackground()).getColor());
    }

    @Test
    public void failedReplyShowsNoTags() throws Exception {
        TxtDownloadSearchFragment search = openTab("http://127.0.0.1:1").searchFragment;
        TxtExternalWebsiteFragment book = sitePage(search, Constants.ModuleType.BOOK);
        // The sleep lets the failed request return, and the looper idle then runs any callback it
        // posted on the main thread.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, book.mFlexboxLayout.getChildCount());
        // Called directly on the test thread, the comic fetch returns null for a failed reply
        // instead of throwing.
        assertEquals(null, TxtExternalWebsiteFragment.fetchComicWebsites());
    }

    @Test
    public void tagOpensSite() throws Exception {
        TxtDownloadSearchFragment search = openTab().searchFragment;
        TxtExternalWebsiteFragment book = sitePage(search, Constants.ModuleType.BOOK);
        advanceUntil(() -> book.mFlexboxLayout.getChildCount() == 2);
        book.mFlexboxLayout.getChildAt(1).findViewById(R.id.v3).performClick();
        Intent site = started();
        assertEquals(WebSiteActivity.class.getName(), site.getComponent().getClassName());
        assertEquals("https://txt.bookhub.example/txt/s2/index.html", site.getStringExtra("WEBVIEW_URL_KEY"));
    }

    // ---- want-book progress ----

    private WantBookProgressFragment openProgress(String deviceNo) {
        System.setProperty("ebook.server", server.baseUrl());
        if (deviceNo != null) {
            RuntimeEnvironment.getApplication().getSharedPreferences("device", Context.MODE_PRIVATE)
                    .edit().putString("SP_DEVICE_NO_KEY", deviceNo).commit();
        }
        ArrayList<UploadProgressBean> passed = new ArrayList<>();
        // Gson builds the bean from JSON using the bookname and progress fields.
        passed.add(new Gson().fromJson("{\"bookname\":\"旧书\",\"progress\":5}", UploadProgressBean.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WantBookProgressActivity.class)
                .putParcelableArrayListExtra("list", passed);
        WantBookProgressActivity a = Robolectric.buildActivity(WantBookProgressActivity.class, intent).setup().get();
        // The progress fragment is the first fragment in the activity's manager.
        return (WantBookProgressFragment) a.getSupportFragmentManager().getFragments().get(0);
    }

    private static List<String> progressNames(WantBookProgressFragment f) {
        List<String> names = new ArrayList<>();
        for (UploadProgressBean b : f.adapter.getData()) names.add(b.getBookname());
        return names;
    }

    @Test
    public void passedListThenThisDevicesProgress() throws Exception {
        WantBookProgressFragment f = openProgress("device-0001");
        // The passed list is shown right away, before any server reply.
        assertEquals(List.of("旧书"), progressNames(f));
        // The server's list for this device then replaces the passed list rather than adding to
        // it.
        advanceUntil(() -> progressNames(f).equals(List.of("风起长林")));
        View row = f.mRecycleView.findViewHolderForAdapterPosition(0).itemView;
        // The row shows its percentage after "进度：", and its status text on a separate view.
        assertEquals("进度：45%", ((TextView) row.findViewById(R.id.want_progress_text)).getText().toString());
        assertEquals("整理中", ((TextView) row.findViewById(R.id.want_status)).getText().toString());
    }

    @Test
    public void pullRefreshKeepsListOnFailedReply() throws Exception {
        WantBookProgressFragment f = openProgress(null);
        // With no stored device number, the server's reply holds these two books.
        advanceUntil(() -> progressNames(f).equals(List.of("海上花开", "星海归途")));
        // Pointing the property at a failing address makes the next refresh's request fail.
        System.setProperty("ebook.server", "http://127.0.0.1:1");
        f.ptrRefreshLayout.autoRefresh();
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();
        // The failed refresh leaves the earlier list unchanged.
        assertEquals(List.of("海上花开", "星海归途"), progressNames(f));
    }
}
