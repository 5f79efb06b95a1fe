/*
 * Drives WebPathActivity under Robolectric through its URL bar, link handling, download
 * confirmation, history buttons and teardown, and checks the results on the ShadowWebView. Each
 * test builds the activity through controller, which first points the "ebook.server" property at a
 * LocalServer started once for the class, so downloads reach that server. clear runs Jobs.settle
 * after every test and then removes the property. The helpers read the shadow WebView, call the
 * WebViewClient's shouldOverrideUrlLoading directly as a tapped link would, and read the message
 * of the newest AlertDialog.
 */
package com.nornenix.ebook.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;

import com.dashubao.ebook.app.R;
import com.nornenix.ebook.app.bean.TaskInfo;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import lib.reader.app.core.common.TaskManager;
import stubs.server.LocalServer;

import testing.Jobs;

/** The in-app browser, opened by an Intent as declared; downloads come from the local server. */
@RunWith(RobolectricTestRunner.class)
public class WebPathJobsTest {

    /**
     * The start URL passed in the Intent; several tests compare the URL bar and the last loaded
     * URL against it.
     */
    private static final String SITE = "https://txt.bookhub.example/txt/s1/index.html";
    private static LocalServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the whole class; controller hands its baseUrl to the activity.
        server = LocalServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void clear() throws Exception {
        // Jobs.settle runs first, then the property set by controller is removed so it does not
        // carry over into other test classes.
        Jobs.settle();
        System.clearProperty("ebook.server");
    }

    private static ActivityController<WebPathActivity> controller(boolean hideTitle) {
        // Set before the activity is built, so it is already in place while the activity is
        // created.
        System.setProperty("ebook.server", server.baseUrl());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebPathActivity.class)
                .putExtra("WEBVIEW_URL_KEY", SITE).putExtra("WEBVIEW_IS_HIDETITLE_KEY", hideTitle);
        // setup() takes the activity through create, start and resume, so by the time it returns
        // the WebView has already loaded SITE.
        return Robolectric.buildActivity(WebPathActivity.class, intent).setup();
    }

    private static WebPathActivity open() {
        return controller(false).get();
    }

    private static ShadowWebView web(WebPathActivity a) {
        // mWebView wraps the platform WebView, and shadowOf needs that real WebView instance.
        return shadowOf((WebView) a.mWebView.getWebView());
    }

    private static boolean follow(WebPathActivity a, String url) {
        // A return of true means the activity handled the URL itself instead of letting the
        // WebView load it.
        return web(a).getWebViewClient().shouldOverrideUrlLoading(a.mWebView.getWebView(), url);
    }

    private static String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void opensPassedUrl() {
        WebPathActivity a = open();
        assertEquals(SITE, a.mUrlET.getText().toString());
        // The cursor sits at the end of the text, so the selection start equals SITE's length.
        assertEquals(SITE.length(), a.mUrlET.getSelectionStart());
        assertEquals(SITE, web(a).getLastLoadedUrl());
    }

    @Test
    public void typedTextIsSearchedOrOpened() {
        WebPathActivity a = open();
        a.mUrlET.setText("星海");
        a.mUrlET.onEditorAction(EditorInfo.IME_ACTION_GO);
        // Text that is not a URL becomes a search: the loaded URL ends with a wd query holding the
        // typed words, percent-encoded as UTF-8.
        assertTrue(web(a).getLastLoadedUrl().endsWith("?wd=%E6%98%9F%E6%B5%B7"));
        a.mUrlET.setText("txt.bookhub.example/txt/s2/index.html");
        a.mUrlET.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("http://txt.bookhub.example/txt/s2/index.html", web(a).getLastLoadedUrl());
    }

    @Test
    public void linksLoadAndTxtLinksDownloadAfterConfirm() throws Exception {
        WebPathActivity a = open();
        String page = "https://txt.bookhub.example/txt/s2/index.html";
        // An ordinary page link is loaded by the activity itself, which also updates the URL bar
        // and marks mGoBackView as selected.
        assertTrue(follow(a, page));
        assertEquals(page, a.mUrlET.getText().toString());
        assertEquals(page, web(a).getLastLoadedUrl());
        assertTrue(a.mGoBackView.isSelected());
        // A non-web scheme is handed on through an ACTION_VIEW intent.
        assertTrue(follow(a, "tel:10086"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(a).getNextStartedActivity().getAction());

        // A .txt link shows a confirmation built from the fd string and the file name, instead of
        // loading the page.
        assertTrue(follow(a, "https://txt.bookhub.example/txt/s1/101.txt"));
        assertEquals(a.getString(R.string.fd, "101.txt"), dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The work posted by the click runs only once the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        TaskInfo task = TaskManager.getTasks().get(0);
        // Polls up to 100 times at 50 ms each, about 5 seconds in all, for the download to reach
        // STATE_DONE; the next assertion fails if it never does.
        for (int i = 0; i < 100 && task.getState() < TaskInfo.STATE_DONE; i++) Thread.sleep(50);
        assertEquals(TaskInfo.STATE_DONE, task.getState());
        String text = new String(Files.readAllBytes(new File(task.getFilePath()).toPath()), StandardCharsets.UTF_8);
        // The file comes from the local server; only a marker line in it is checked, not the exact
        // content.
        assertTrue(text.contains("作者："));
        // The download leaves the displayed page unchanged.
        assertEquals(page, web(a).getLastLoadedUrl());
    }

    @Test
    public void webViewDownloadsAreNamedAndConfirmed() {
        WebPathActivity a = open();
        web(a).getDownloadListener().onDownloadStart("https://txt.bookhub.example/files/pack.zip", "ua",
                "attachment; filename=\"pack.zip\"", "application/zip", 10);
        assertEquals(a.getString(R.string.fd, "pack.zip"), dialogMessage());
        web(a).getDownloadListener().onDownloadStart("https://txt.bookhub.example/get?id=7", "ua",
                "attachment; filename=\"novel\"", "text/plain", 10);
        // A name with no extension and a text/plain type gets .txt added, so novel becomes
        // novel.txt.
        assertEquals(a.getString(R.string.fd, "novel.txt"), dialogMessage());
        web(a).getDownloadListener().onDownloadStart("https://txt.bookhub.example/get?id=8", "ua",
                "attachment; filename=\"100%.txt\"", "text/plain", 10);
        // A literal percent sign in the name is kept as it is, not URL-decoded.
        assertEquals(a.getString(R.string.fd, "100%.txt"), dialogMessage());
    }

    @Test
    public void backAndForwardFollowHistory() {
        WebPathActivity a = open();
        String page = "https://txt.bookhub.example/txt/s2/index.html";
        // Two history entries make SITE the back target and page the current entry.
        web(a).pushEntryToHistory(SITE);
        web(a).pushEntryToHistory(page);
        // acy calls goBack once; the URL bar then shows SITE and the forward view turns selected.
        a.findViewById(R.id.acy).performClick();
        assertEquals(1, web(a).getGoBackInvocations());
        assertEquals(SITE, a.mUrlET.getText().toString());
        assertTrue(a.mGoForwardView.isSelected());
        // With no later entry after page, ad1 leaves forward unselected.
        a.findViewById(R.id.ad1).performClick();
        assertEquals(page, a.mUrlET.getText().toString());
        assertFalse(a.mGoForwardView.isSelected());
    }

    @Test
    public void refreshReloadsCurrentPage() {
        WebPathActivity a = open();
        // Emptying the bar shows that ad2 reloads the WebView's current page, not the typed text,
        // and fills the bar again.
        a.mUrlET.setText("");
        a.findViewById(R.id.ad2).performClick();
        assertEquals(SITE, web(a).getLastLoadedUrl());
        assertEquals(SITE, a.mUrlET.getText().toString());
    }

    @Test
    public void closeFinishes() {
        WebPathActivity a = open();
        a.findViewById(R.id.ab5).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void hideTitleScriptSkipsMissingElements() {
        WebPathActivity a = controller(true).get();
        // With the hide flag set, finishing a page loads a javascript: URL, which the shadow
        // records as the last loaded URL.
        web(a).getWebViewClient().onPageFinished(a.mWebView.getWebView(), SITE);
        String script = web(a).getLastLoadedUrl();
        assertTrue(script.startsWith("javascript:"));
        for (String list : new String[]{"heads", "footers", "font", "plinfos"}) {
            // Each element list is guarded by a length check, so a page that lacks those elements
            // does not stop the script.
            assertTrue(list, script.contains("if(" + list + ".length > 0)"));
        }
        a = open();
        web(a).getWebViewClient().onPageFinished(a.mWebView.getWebView(), SITE);
        // Without the flag, onPageFinished injects nothing, so the last loaded URL stays SITE.
        assertEquals(SITE, web(a).getLastLoadedUrl());
    }

    @Test
    public void destroyReleasesWebView() {
        ActivityController<WebPathActivity> c = controller(false);
        // The shadow is taken before destruction so its flags can still be read afterwards.
        ShadowWebView shadow = web(c.get());
        c.pause().stop().destroy();
        assertTrue(shadow.wasClearHistoryCalled());
        assertTrue(shadow.wasDestroyCalled());
    }
}
