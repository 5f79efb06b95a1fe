/*
 * Robolectric tests that call app parts directly, each against a stub LocalServer whose base URL
 * reaches the app through the ebook.server system property. Async results are recorded by
 * callbacks and awaited with waitUntil, and Jobs.settle runs after each test. The groups cover URL
 * building and stored hosts, presenter loading and the HTTP cache, task threading, file URIs, text
 * spans that start screens, the home fragment and crash record assembly.
 */
package app;

import static testing.Jobs.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dashubao.ebook.app.R;
import com.expand.videoplayer.bean.CategoryArea;
import com.expand.videoplayer.bean.CategoryYear;
import com.expand.videoplayer.bean.RankCategory;
import com.expand.videoplayer.bean.VideoDetail;
import com.manhua.ui.activity.ComicDetailActivity;
import com.nornenix.ebook.app.ui.activity.BookDetailActivity;
import com.nornenix.ebook.app.ui.activity.UserServiceWebviewActivity;
import com.nornenix.ebook.app.ui.fragment.HomeFragment;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.category.CategoryPresenter;
import app.category.CategoryView;
import app.common.PrefsStore;
import app.task.CallbackTask;
import app.text.span.BookLinkSpan;
import app.text.span.UserServiceSpan;
import app.url.ApiUrls;
import app.util.FileUris;
import core.common.app.base.net.HttpHelper;
import core.common.app.base.task.runner.TaskCallback;
import sdk.core.monitor.crash.CrashType;
import sdk.core.monitor.crash.assembly.context.CrashContextAssembly;
import sdk.core.monitor.crash.model.CrashRecord;
import stubs.server.LocalServer;

import testing.Jobs;

/** The parts that no screen calls, used as a caller would; then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class PartsJobsTest {

    /**
     * One server serves the whole class; it starts before any test and stops after all of them.
     */
    private static LocalServer server;
    private FragmentActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LocalServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        // Set before every test because the cache test points the property at its own server; this
        // restores the shared one.
        System.setProperty("ebook.server", server.baseUrl());
        // A plain FragmentActivity taken through setup serves as context, as fragment host and as
        // starter of activities.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** Records what the presenter hands to its view. */
    private static class Shown implements CategoryView {
        List<RankCategory> ranks;
        List<VideoDetail> videos;
        List<CategoryArea> areas;
        List<CategoryYear> years;
        boolean hasNext;
        /**
         * Counts every callback, so a test can wait for the number of loads it started, e.g. 3
         * after three loads.
         */
        int calls;

        public void showRankCategories(List<RankCategory> list) {
            ranks = list;
            calls++;
        }

        public void showVideos(List<VideoDetail> list, boolean next) {
            videos = list;
            hasNext = next;
            calls++;
        }

        public void showCategoryFilters(List<CategoryArea> a, List<CategoryYear> y) {
            areas = a;
            years = y;
            calls++;
        }
    }

    @After
    public void settle() throws Exception {
        // Runs after each test, before the next setUp changes the server property.
        Jobs.settle();
    }

    @Test
    public void apiUrlsBuildWorkingUrlsFromHostsAndConfiguration() throws Exception {
        assertEquals("https://contentxs.bookcdn.example/UploadBook.aspx", ApiUrls.getUploadBookUrlC());
        assertEquals("https://scxs.bookcdn.example/ver9/base/txtsites2.html", ApiUrls.getTxtSites2Url());
        String info = ApiUrls.getBookInfoHtmlUrl("101");
        assertEquals("https://infosxs.bookcdn.example/BookFiles/Html/1/101/info.html", info);
        // The built info URL is also fetched, and the stub must answer with the same id, 101.
        assertEquals("101", HttpHelper.get(info).getJSONObject("data").getString("id"));
        String search = ApiUrls.getSearchPageUrl("剑", 0);
        // The search key stays unencoded in the built URL, as the suffix shows.
        assertTrue(search, search.endsWith("search.aspx?key=剑&page=0&siteid=app2&lx=1"));
        assertTrue(HttpHelper.get(search).getJSONObject("data").getJSONArray("list").length() > 0);
        // Without a stored pool host the result is only the path; the next test shows a stored
        // host being prefixed.
        assertEquals("/fxv9/dl.html?cc=c1&channel=official_lb", ApiUrls.getYuPoolsUrl("c1"));
        String privacy = ApiUrls.getPrivacyUrl();
        assertTrue(privacy, privacy.startsWith("https://scxs.bookcdn.example/ver9/base/protocol/privacy_xy.html?appname="));
        assertTrue(privacy, privacy.endsWith("&company=示例科技有限公司&dz=示例市示例路1号&dh=000-00000000&yx=service@ebook.example"));
    }

    @Test
    public void aStoredHostAppliesToTheNextUrlBuilt() {
        // The default ad host comes first. Both hosts are then stored under their preference keys,
        // and the very next build already uses them.
        assertEquals("https://sdk.adhost.example/ver9/dsb/sdk/v9_dsb_conf2.html", ApiUrls.getDecodedAdUrl());
        PrefsStore.putString("SP_GET_AD_URL_KEY_V9", "https://ad2.example");
        PrefsStore.putString("SP_YU_POOLS_HOST_VALUE_KEY", "https://pool2.example");
        assertEquals("https://ad2.example/ver9/dsb/sdk/v9_dsb_conf2.html", ApiUrls.getDecodedAdUrl());
        assertEquals("https://pool2.example/fxv9/dl.html?cc=c2&channel=official_lb", ApiUrls.getYuPoolsUrl("c2"));
    }

    @Test
    public void categoryPresenterLoadsRanksFiltersAndAPageOfVideos() throws Exception {
        Shown view = new Shown();
        CategoryPresenter presenter = new CategoryPresenter(activity, view);
        // Three loads run at once, hence the wait for all three callbacks rather than for any
        // single field.
        presenter.loadRankCategories();
        presenter.loadCategoryFilters();
        // size=1 asks for one video; hasNext true then shows that more remain on the stub.
        presenter.loadVideos(ApiUrls.getApiHostUrl() + "/video/list/1/0/0/1.html?size=1");
        waitUntil(() -> view.calls == 3);
        assertEquals("电影", view.ranks.get(0).name);
        assertEquals("内地", view.areas.get(0).name);
        assertEquals("cn", view.areas.get(0).id);
        assertTrue(view.years.size() > 0);
        assertEquals(1, view.videos.size());
        assertEquals("v1", view.videos.get(0).id);
        assertTrue(view.hasNext);
    }

    @Test
    public void getJsonServesItsCopyForHalfADayThenAsksAgain() throws Exception {
        // A private server, so stopping it leaves the shared one running.
        LocalServer own = LocalServer.start(0);
        System.setProperty("ebook.server", own.baseUrl());
        Shown view = new Shown();
        CategoryPresenter presenter = new CategoryPresenter(activity, view);
        presenter.loadRankCategories();
        waitUntil(() -> view.calls == 1);
        // After the first load fills the cache the server stops, so the second load must be
        // answered from the cached copy.
        own.stop();
        presenter.loadRankCategories();
        waitUntil(() -> view.calls == 2);
        assertEquals("电影", view.ranks.get(0).name);
        File[] cached = new File(activity.getCacheDir(), "http").listFiles();
        for (File f : cached) {
            // Back-dates every cached file to 12 hours and 1 second ago, just past half a day.
            // That makes the copy stale, so the next load must reach the stopped server.
            f.setLastModified(System.currentTimeMillis() - 12 * 60 * 60 * 1000L - 1000);
        }
        presenter.loadRankCategories();
        waitUntil(() -> view.calls == 3);
        // With the copy stale and no server, the ranks come back null.
        assertNull(view.ranks);
    }

    @Test
    public void callbackTaskWorksOffTheMainThreadAndReportsOnIt() throws Exception {
        // Threads are appended in call order: pre, background, post.
        final List<Thread> threads = new ArrayList<>();
        final String[] result = new String[1];
        new CallbackTask<String>().runWith(new TaskCallback<String>() {
            @Override
            public void onPreExecute() {
                threads.add(Thread.currentThread());
            }

            @Override
            public String doInBackground() {
                threads.add(Thread.currentThread());
                return "done";
            }

            @Override
            public void onPostExecute(String s) {
                threads.add(Thread.currentThread());
                result[0] = s;
            }
        });
        waitUntil(() -> result[0] != null);
        Thread main = Looper.getMainLooper().getThread();
        // Pre and post steps run on the main looper's thread; the background step does not.
        assertSame(main, threads.get(0));
        assertNotSame(main, threads.get(1));
        assertSame(main, threads.get(2));
        assertEquals("done", result[0]);
    }

    @Test
    public void fileUrisGivesAContentUriThatReadsTheFile() throws Exception {
        File file = new File(activity.getFilesDir(), "share/note.txt");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "你好".getBytes(StandardCharsets.UTF_8));
        // A file under filesDir/share maps to the provider path files/share/note.txt under the
        // given authority.
        Uri uri = FileUris.getFileUri(activity, file.getPath(), "com.dashubao.ebook.app.fileprovider");
        assertEquals("content://com.dashubao.ebook.app.fileprovider/files/share/note.txt", uri.toString());
        // Reading back through the content resolver shows the URI resolves to the same UTF-8
        // bytes.
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            assertEquals("你好", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void bookLinkSpanOpensTheBookOrComicDetail() {
        TextView text = new TextView(activity);
        new BookLinkSpan(activity, true, "101", "青云剑歌").onClick(text);
        Intent book = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), book.getComponent().getClassName());
        // false with an id opens the comic detail screen instead of the book screen.
        new BookLinkSpan(activity, false, "111", "猫咪食堂").onClick(text);
        assertEquals(ComicDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // With an empty id no activity starts, so the next started intent is null.
        new BookLinkSpan(activity, false, "", "无").onClick(text);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void userServiceSpanOpensTheAgreementOrPrivacyPage() {
        String[] titles = {"用户协议", "隐私政策"};
        String[] pages = {"/ver9/base/protocol/usr_xy.html?appname=", "/ver9/base/protocol/privacy_xy.html?appname="};
        // Types 1 and 2 select their title and page through index type - 1.
        for (int type = 1; type <= 2; type++) {
            ClickableSpan span = new UserServiceSpan(activity, type);
            span.onClick(new TextView(activity));
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(UserServiceWebviewActivity.class.getName(), intent.getComponent().getClassName());
            // The started intent builds the real screen, so its header text and the WebView's last
            // loaded URL can be checked.
            Activity page = Robolectric.buildActivity(UserServiceWebviewActivity.class, intent).setup().get();
            assertTrue(texts(page.findViewById(R.id.user_service_header)).contains(titles[type - 1]));
            String url = shadowOf((WebView) page.findViewById(R.id.user_service_web)).getLastLoadedUrl();
            // The page is loaded from the shared stub server plus the protocol path.
            assertTrue(url, url.startsWith(server.baseUrl() + pages[type - 1]));
        }
    }

    /**
     * Gathers the text of every TextView in the tree, depth first; other leaf views add nothing.
     */
    private static List<String> texts(android.view.View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((android.view.ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    @Test
    public void homeFragmentRefreshesAndShowsTheHotBooks() throws Exception {
        FrameLayout container = new FrameLayout(activity);
        container.setId(android.R.id.custom);
        activity.setContentView(container);
        HomeFragment home = new HomeFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.custom, home).commit();
        // Waits until the hot books view exists and its text starts with the first two titles, one
        // per line.
        waitUntil(() -> home.hotBooksView != null && home.hotBooksView.getText().toString().startsWith("青云剑歌\n山河旧梦"));
        // Eight hot books come from the stub response.
        assertEquals(8, home.hotBooks.size());
    }

    @Test
    public void crashAssemblyFillsAJavaCrashWithItsTraceAndTheDevice() {
        // Clearing the instance makes init build a fresh assembly, so earlier tests do not carry
        // over.
        CrashContextAssembly.instance = null;
        CrashContextAssembly.init(activity.getApplicationContext());
        CrashRecord record = new CrashRecord(new IllegalStateException("boom"));
        CrashRecord out = CrashContextAssembly.getInstance().dispatch(CrashType.JAVA, record);
        // dispatch fills and returns the same record rather than a copy.
        assertSame(record, out);
        assertEquals(CrashType.JAVA, out.type);
        assertTrue(out.stackTrace.startsWith("java.lang.IllegalStateException: boom"));
        assertEquals(activity.getPackageName(), out.deviceInfo.get("package"));
        assertNotNull(out.deviceInfo.get("model"));
        // For a JAVA crash the other threads' dump is filled, and it names the Finalizer thread.
        assertTrue(out.otherThreads, out.otherThreads.contains("\"Finalizer\""));
    }

    @Test
    public void crashAssemblyPicksTheHandlerByTypeAndPassesANullType() {
        CrashContextAssembly.instance = null;
        CrashContextAssembly.init(activity.getApplicationContext());
        // A second init, here with null, keeps the context from the first init.
        CrashContextAssembly.init(null);
        CrashContextAssembly assembly = CrashContextAssembly.getInstance();
        assertSame(activity.getApplicationContext(), assembly.context);

        // An ANR record without a throwable gets the main thread's name and a stack made of
        // frames.
        CrashRecord anr = assembly.dispatch(CrashType.ANR, new CrashRecord(null));
        assertEquals(CrashType.ANR, anr.type);
        assertEquals(Looper.getMainLooper().getThread().getName(), anr.threadName);
        assertTrue(anr.stackTrace.contains("\tat "));

        CrashRecord custom = assembly.dispatch(CrashType.CUSTOM_JAVA, new CrashRecord(new RuntimeException("caught")));
        assertEquals(CrashType.CUSTOM_JAVA, custom.type);
        assertTrue(custom.stackTrace.startsWith("java.lang.RuntimeException: caught"));
        // A CUSTOM_JAVA record gets its trace but no other-threads dump.
        assertNull(custom.otherThreads);
        Object handler = assembly.handlers.get(CrashType.CUSTOM_JAVA);
        assembly.dispatch(CrashType.CUSTOM_JAVA, new CrashRecord(null));
        // A repeated type reuses the same handler object. After the ANR and CUSTOM_JAVA dispatches
        // the map holds two handlers.
        assertSame(handler, assembly.handlers.get(CrashType.CUSTOM_JAVA));
        assertEquals(2, assembly.handlers.size());

        CrashRecord plain = new CrashRecord(new RuntimeException("x"));
        // A null type leaves the record untouched: no type, no trace and no device info.
        assertSame(plain, assembly.dispatch(null, plain));
        assertNull(plain.type);
        assertNull(plain.stackTrace);
        assertTrue(plain.deviceInfo.isEmpty());
    }
}
