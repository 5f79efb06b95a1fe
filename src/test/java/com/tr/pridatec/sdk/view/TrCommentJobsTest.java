/*
 * Exercises the comment widgets on a plain FragmentActivity host under Robolectric, against a
 * LocalServer started once for the class. setUp points ebook.server at that server before each
 * host is built. topComments binds a TrTopCommentView to book 101 and waits until four rows are in
 * the adapter and also laid out, and most tests start from it. Night mode is a global
 * CommentConfig switch, so dayMode turns it off after every test, once Jobs.settle returns.
 */
package com.tr.pridatec.sdk.view;

import static testing.Jobs.text;
import static testing.Jobs.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tr.pridatec.sdk.R;
import com.tr.pridatec.sdk.bean.TrCommentBean;
import com.tr.pridatec.sdk.bean.TrSourceType;
import com.tr.pridatec.sdk.commons.widget.TrTitleView;
import com.tr.pridatec.sdk.commons.widget.TrUserFaceLayout;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import app.common.PrefsStore;
import stubs.server.LocalServer;
import tr.comment.sdk.core.CommentConfig;

import testing.Jobs;

/** The comment widgets of com.tr.pridatec.sdk on a host screen, against the local comment service. */
@RunWith(RobolectricTestRunner.class)
public class TrCommentJobsTest {

    /**
     * Shared by all tests. setUp publishes its baseUrl as ebook.server.
     */
    private static LocalServer server;
    /**
     * A fresh, empty FragmentActivity for each test, and each test sets its own content view on
     * it.
     */
    private FragmentActivity host;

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
        System.setProperty("ebook.server", server.baseUrl());
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void dayMode() throws Exception {
        Jobs.settle();
        // Reset here because setNightMode is global and nightModeRecoloursTheRowsAndTheTitle turns
        // it on. If that test failed midway, later widgets would otherwise start in night colours.
        CommentConfig.setNightMode(false);
    }

    /** The top comments of book 101, shown on the host screen. */
    private TrTopCommentView topComments() throws InterruptedException {
        TrTopCommentView view = new TrTopCommentView(host);
        host.setContentView(view);
        // Binds source type BOOK, object id 101 and a title, and the full comment page later shows
        // that title in its title bar.
        view.setSourceInfo(host, TrSourceType.BOOK, "101", "青云剑歌");
        // Both counts are checked: the adapter can hold four items before the RecyclerView has
        // laid out four children, and the tests read those children directly.
        waitUntil(() -> view.adapter.getItemCount() == 4 && view.recyclerView.getChildCount() == 4);
        return view;
    }

    @Test
    public void topCommentViewShowsTheOfficialMessageAndTheHottestComments() throws Exception {
        TrTopCommentView view = topComments();
        // Child 0 is the official message header, and children 1 to 3 are comments.
        View header = view.recyclerView.getChildAt(0);
        assertEquals("官方小编", text(header, R.id.tr_sdk_item_author_tv));
        assertEquals("欢迎参与讨论，文明发言。", text(header, R.id.tr_sdk_item_content_tv));
        assertEquals("夜猫子", text(view.recyclerView.getChildAt(1), R.id.tr_sdk_item_author_tv));
        assertEquals("52", text(view.recyclerView.getChildAt(1), R.id.tr_sdk_item_like_tv));
        assertEquals("青云弟子", text(view.recyclerView.getChildAt(3), R.id.tr_sdk_item_author_tv));
        assertEquals(View.VISIBLE, view.moreButton.getVisibility());
    }

    @Test
    public void likeReplyAndMoreOpenTheFullPageWithEveryCommentNewestFirst() throws Exception {
        TrTopCommentView view = topComments();
        View row = view.recyclerView.getChildAt(1);
        // Like, reply and the more button each start TrCommentActivity for object 101. Each intent
        // is taken off the queue before the next click, so every assertion sees its own click.
        for (View click : new View[]{row.findViewById(R.id.tr_sdk_item_like_layout),
                row.findViewById(R.id.tr_sdk_item_reply_layout), view.moreButton}) {
            click.performClick();
            Intent intent = shadowOf(host).getNextStartedActivity();
            assertEquals(TrCommentActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("101", intent.getStringExtra("objectId"));
        }
        // A fourth click supplies the intent that actually builds the full page.
        view.moreButton.performClick();
        FragmentActivity page = Robolectric.buildActivity(TrCommentActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = page.findViewById(R.id.tr_sdk_comment_rv);
        // The full page lists all four comments newest first, so the last row holds the oldest
        // text.
        waitUntil(() -> list.getChildCount() == 4);
        assertEquals("青云剑歌", text(page.findViewById(R.id.tr_sdk_comment_title), R.id.tr_sdk_comment_title_name));
        assertEquals("守门老人一定是高人。", text(list.getChildAt(0), R.id.tr_sdk_item_content_tv));
        assertEquals("开头的断剑写得真好。", text(list.getChildAt(3), R.id.tr_sdk_item_content_tv));
    }

    @Test
    public void reportSendsTheReasonAndToldWhetherTheServiceTookIt() throws Exception {
        TrTopCommentView view = topComments();
        view.recyclerView.getChildAt(1).findViewById(R.id.tr_sdk_item_jubao_btn).performClick();
        // The report menu is a PopupWindow, found as the latest one recorded by the application
        // shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.tr_sdk_feedback_reason_ad).performClick();
        // Choosing a reason dismisses the popup at once, before the service answers.
        assertFalse(popup.isShowing());
        waitUntil(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));

        // id 6 is not known to the comment service, so the same report path ends in the failure
        // toast.
        TrCommentBean unknown = new TrCommentBean();
        unknown.id = "6";
        view.onFeedback(unknown, "广告");
        waitUntil(() -> "举报失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void underThreeCommentsShowNoMoreButton() throws Exception {
        // Comic 111 has a single comment. No official message view is created, and the more button
        // stays gone.
        TrTopCommentView view = new TrTopCommentView(host);
        host.setContentView(view);
        view.setSourceInfo(host, TrSourceType.COMIC, "111", "猫咪食堂");
        waitUntil(() -> view.adapter.getItemCount() == 1);
        assertNull(view.officialMsgView);
        assertEquals(View.GONE, view.moreButton.getVisibility());
    }

    @Test
    public void nightModeRecoloursTheRowsAndTheTitle() throws Exception {
        CommentConfig.setNightMode(true);
        TrTopCommentView view = topComments();
        View row = view.recyclerView.getChildAt(1);
        TextView content = row.findViewById(R.id.tr_sdk_item_content_tv);
        TextView reply = row.findViewById(R.id.tr_sdk_item_reply_layout);
        // Night colours are content 0xFF666666, reply 0xFFAAAAAA, the night background drawable
        // and a title bar of 0xFF222222. A new TrTitleView is built after each switch to check its
        // background.
        assertEquals(0xFF666666, content.getCurrentTextColor());
        assertEquals(0xFFAAAAAA, reply.getCurrentTextColor());
        assertEquals(shadowOf(row.getBackground()).getCreatedFromResId(), R.drawable.tr_sdk_shape_night_bg);
        assertEquals(0xFF222222, ((ColorDrawable) new TrTitleView(host).getBackground()).getColor());

        CommentConfig.setNightMode(false);
        // A fresh topComments call rebuilds the rows in day mode instead of reusing the night
        // ones.
        row = topComments().recyclerView.getChildAt(1);
        assertEquals(0xFF333333, ((TextView) row.findViewById(R.id.tr_sdk_item_content_tv)).getCurrentTextColor());
        assertEquals(shadowOf(row.getBackground()).getCreatedFromResId(), R.drawable.tr_sdk_shape_day_bg);
        TrTitleView title = new TrTitleView(host);
        assertEquals(0xFF3498DB, ((ColorDrawable) title.getBackground()).getColor());
        // The title bar's back view finishes the host activity.
        title.findViewById(R.id.tr_sdk_comment_title_back).performClick();
        assertTrue(host.isFinishing());
    }

    @Test
    public void userFaceLayoutStoresTheChosenAvatar() {
        TrUserFaceLayout faces = new TrUserFaceLayout(host);
        host.setContentView(faces);
        // Idling lets the grid lay out its five avatar cells before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = faces.findViewById(R.id.tr_sdk_userface_rv);
        assertEquals(5, grid.getChildCount());
        // Choosing the cell at position 2 stores face3 under SP_USERFACE_TAG_KEY, so the tags
        // count from one while positions count from zero.
        grid.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("face3", PrefsStore.getString("SP_USERFACE_TAG_KEY", ""));
        // Only the chosen cell's background view is VISIBLE. The other cells' background views are
        // INVISIBLE, which keeps their space.
        for (int i = 0; i < 5; i++) {
            int bg = ((ViewGroup) grid.getChildAt(i)).findViewById(R.id.tr_sdk_item_userface_bg_iv).getVisibility();
            assertEquals(i == 2 ? View.VISIBLE : View.INVISIBLE, bg);
        }
        // A new adapter reads the stored tag back as its selection.
        assertEquals("face3", new TrUserFaceLayout.UserFaceAdapter(host, null).selectedTag);
    }
}
