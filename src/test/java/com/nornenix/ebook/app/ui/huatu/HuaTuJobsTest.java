/*
 * Robolectric tests that drive the drawing home activity and its three pages on the JVM, with a
 * local stub server started once for the whole class. Each test builds a fresh activity through
 * openHome, and setups that need data first write small files into the draw path with drawing(),
 * whose timestamps decide the order and date grouping the works page shows. The helpers pickPhoto,
 * tapThumbnail and settings each lead to a screen state. The tests then check what the activity
 * started, or which toasts, dialogs, popups or stored rows appeared. Loading that happens off the
 * main thread is awaited with idleUntil, and Jobs.settle runs after every test.
 */
package com.nornenix.ebook.app.ui.huatu;

import static testing.Jobs.findText;
import static testing.Jobs.idleUntil;
import static testing.Jobs.page;
import testing.Jobs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.comic.audit.doodle.DoodleParams;
import com.dashubao.ebook.app.R;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.nornenix.ebook.app.bean.CollectBook;
import com.nornenix.ebook.app.manager.PathManager;
import com.nornenix.ebook.app.ui.view.AppUpgradePopupView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubs.server.LocalServer;

/** The drawing home from its start: pages, the draw page's pickers, the works page and the settings page. */
@RunWith(RobolectricTestRunner.class)
public class HuaTuJobsTest {
    /**
     * One server instance for the whole class, so every test talks to the same stub; it is created
     * before the first test and stopped after the last.
     */
    private static LocalServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = Jobs.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    static HuaTuMainActivity openHome() throws InterruptedException {
        // setup() takes the activity through its create-to-resume lifecycle, and idling the main
        // looper afterwards runs posted work such as fragment transactions, so the three pages
        // exist before the test inspects them.
        HuaTuMainActivity home = Robolectric.buildActivity(HuaTuMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    static void grantStorage() {
        // Granting on the shadow application makes permission checks report both storage
        // permissions as held; only pickPhoto calls this, so the denial test runs without them.
        shadowOf((Application) org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Depth-first, pre-order search: the view itself is tested before its children, the first
     * match in child order wins, and null comes back when nothing in the tree matches or when a
     * leaf view is the wrong type.
     */
    static <T> T findView(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = findView(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The name may contain a folder, as in "sub/new.png", which is why the parent directories are
     * created first.
     */
    static File drawing(String name, long modified) throws Exception {
        File file = new File(PathManager.getInstance().getDrawPath(), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Three bytes are enough because the tests only check file names, paths and rows,
            // never decoded pixels.
            out.write(new byte[]{1, 2, 3});
        }
        // The timestamp is set after writing, since writing would otherwise leave it at the
        // current time; the works page's order and date headers follow these values.
        file.setLastModified(modified);
        return file;
    }

    @After
    public void settle() throws Exception {
        // Runs after every test, including failing ones.
        Jobs.settle();
    }

    @Test
    public void homeOpensWithThreePagesAndThreeRetitledItems() throws Exception {
        HuaTuMainActivity home = openHome();
        assertEquals(3, home.getSupportFragmentManager().getFragments().size());
        assertNotNull(page(home, DrawComicFragment.class).getView());
        assertNotNull(page(home, DrawProjectFragment.class).getView());
        assertNotNull(page(home, DrawSetFragment.class).getView());
        // The menu ids map to pages as yf to 0, yh to 1 and ye to 2, as the page-switching test
        // below confirms.
        Menu menu = home.mBottomNavigationView.getMenu();
        assertEquals(3, menu.size());
        assertEquals("绘漫", menu.findItem(R.id.yf).getTitle());
        assertEquals("作品", menu.findItem(R.id.yh).getTitle());
        assertEquals("更多", menu.findItem(R.id.ye).getTitle());
        assertNull(menu.findItem(R.id.yi));
    }

    @Test
    public void bottomItemsSwitchPages() throws Exception {
        HuaTuMainActivity home = openHome();
        // Clicking in reverse order starting from the last page makes every click move to a page
        // other than the current one, so a click that did nothing would fail the assertion.
        home.mBottomNavigationView.findViewById(R.id.ye).performClick();
        assertEquals(2, home.mSViewPager.getCurrentItem());
        home.mBottomNavigationView.findViewById(R.id.yh).performClick();
        assertEquals(1, home.mSViewPager.getCurrentItem());
        home.mBottomNavigationView.findViewById(R.id.yf).performClick();
        assertEquals(0, home.mSViewPager.getCurrentItem());
    }

    @Test
    public void newCanvasOpensTheSketchBoard() throws Exception {
        HuaTuMainActivity home = openHome();
        DrawComicFragment draw = page(home, DrawComicFragment.class);
        draw.findViewById(R.id.o0).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(CreateDrawActivity.class.getName(), started.getComponent().getClassName());
        // A new canvas carries no "source" extra, unlike the edit path on the works page, which
        // passes the file's absolute path under that key.
        assertFalse(started.hasExtra("source"));
    }

    /** Taps a picker button with the permission granted and returns the intent of the picked photo's editor. */
    private Intent pickPhoto(int buttonId, File photo) throws Exception {
        // Granting before the activity opens makes the button go straight to the gallery picker
        // instead of the explanation shown in the denial test.
        grantStorage();
        HuaTuMainActivity home = openHome();
        DrawComicFragment draw = page(home, DrawComicFragment.class);
        draw.findViewById(buttonId).performClick();
        Intent picker = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picker.getData());
        // The picker's result comes back as a file URI. The started editor intent, taken next
        // because the picker intent was already consumed from the queue, should carry that file's
        // absolute path.
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void pickedPhotoOpensTheDoodleEditor() throws Exception {
        // The photo sits in the draw path only because drawing() writes there; its three bytes are
        // never read as an image.
        File photo = drawing("photo.png", System.currentTimeMillis());
        Intent started = pickPhoto(R.id.o4, photo);
        assertEquals(DoodleActivity.class.getName(), started.getComponent().getClassName());
        // Besides the path, the doodle editor gets fixed defaults: paint size 6, black paint, and
        // both full screen and scaling switched on.
        DoodleParams params = started.getParcelableExtra(DoodleActivity.KEY_PARAMS);
        assertEquals(photo.getAbsolutePath(), params.imagePath);
        assertEquals(6f, params.paintSize, 0f);
        assertEquals(Color.BLACK, params.paintColor);
        assertTrue(params.fullScreen && params.scalable);
    }

    @Test
    public void pickedPhotoOpensTheMosaicEditor() throws Exception {
        File photo = drawing("photo.png", System.currentTimeMillis());
        Intent started = pickPhoto(R.id.o1, photo);
        assertEquals(MosaicActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(photo.getAbsolutePath(), started.getStringExtra("filePath"));
    }

    @Test
    public void pickedPhotoOpensTheTextEditor() throws Exception {
        File photo = drawing("photo.png", System.currentTimeMillis());
        Intent started = pickPhoto(R.id.o3, photo);
        assertEquals(ScaleTextActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(photo.getAbsolutePath(), started.getStringExtra("filePath"));
    }

    @Test
    public void deniedPermissionExplainsAndLeadsToTheAppSettings() throws Exception {
        HuaTuMainActivity home = openHome();
        DrawComicFragment draw = page(home, DrawComicFragment.class);
        // No storage permission has been granted in this test, so the tap shows the explanation
        // text instead of starting the picker.
        draw.findViewById(R.id.o4).performClick();
        View root = home.getWindow().getDecorView();
        assertNotNull(findText(root, home.getString(R.string.ny)));
        assertNull(shadowOf(home).getNextStartedActivity());
        // Tapping the dialog's second text opens this app's system details page, addressed by a
        // "package:" URI built from the package name.
        findText(root, home.getString(R.string.nt)).performClick();
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + home.getPackageName(), settings.getDataString());
    }

    /**
     * Flattens the adapter into strings: rows of item type 1 become "date" and the others become
     * their file's name. For a header, new.png and newer.png this gives ["date", "new.png",
     * "newer.png"]. The null check in the loop condition yields an empty list before the adapter
     * exists.
     */
    private static List<String> listed(DrawProjectFragment works) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; works.adapter != null && i < works.adapter.getItemCount(); i++) {
            rows.add(works.adapter.getItem(i).getItemType() == 1 ? "date" : new File(works.adapter.getItem(i).getImagePath()).getName());
        }
        return rows;
    }

    @Test
    public void worksPageListsDrawingsNewestFirstUnderDateHeaders() throws Exception {
        // day is 86,400,000 ms; new and newer are one second apart and share a header, while old
        // is three days back and gets a second one, so 3 files plus 2 headers give 5 rows.
        long day = 24L * 3600 * 1000, now = System.currentTimeMillis();
        drawing("old.png", now - 3 * day);
        // Written in a subfolder, so its appearing in the list shows that the scan descends into
        // folders and that rows show only the bare file name.
        drawing("sub/new.png", now);
        drawing("newer.png", now - 1000);
        HuaTuMainActivity home = openHome();
        DrawProjectFragment works = page(home, DrawProjectFragment.class);
        // The list loads asynchronously, so the looper is idled until all five rows are in before
        // the order is compared.
        idleUntil(() -> listed(works).size() == 5);
        assertEquals(List.of("date", "new.png", "newer.png", "date", "old.png"), listed(works));
    }

    @Test
    public void worksPageReloadsOnTheRefreshEvent() throws Exception {
        HuaTuMainActivity home = openHome();
        DrawProjectFragment works = page(home, DrawProjectFragment.class);
        // With an empty draw path the adapter appears but holds no rows, not even a header.
        idleUntil(() -> works.adapter != null);
        assertEquals(0, works.adapter.getItemCount());
        drawing("saved.png", System.currentTimeMillis());
        // The static refresh call reaches the already-open page, which reloads and now finds the
        // file written after it first loaded.
        DrawProjectFragment.notifyImagesChanged();
        idleUntil(() -> listed(works).size() == 2);
        assertEquals(List.of("date", "saved.png"), listed(works));
    }

    // The shown grid's rows stay as they are until the reloaded list replaces them
    @Test
    public void reloadLeavesTheShownRowsAlone() throws Exception {
        drawing("a.png", System.currentTimeMillis());
        HuaTuMainActivity home = openHome();
        DrawProjectFragment works = page(home, DrawProjectFragment.class);
        idleUntil(() -> listed(works).size() == 2);
        // Keeps the adapter shown before the reload; it is checked again after the new list
        // arrives.
        DrawProjectFragment.DrawImageAdapter shown = works.adapter;
        drawing("b.png", System.currentTimeMillis());
        DrawProjectFragment.notifyImagesChanged();
        // Right after the refresh call nothing has changed yet, and even once three rows are
        // listed this old adapter still holds two, so a reload installs a new adapter rather than
        // altering the one on screen.
        assertEquals(2, shown.getItemCount());
        idleUntil(() -> listed(works).size() == 3);
        assertEquals(2, shown.getItemCount());
    }

    /** Opens the works page with one drawing and taps its thumbnail; returns the page. */
    private DrawProjectFragment tapThumbnail(File file) throws Exception {
        HuaTuMainActivity home = openHome();
        home.mBottomNavigationView.findViewById(R.id.yh).performClick();
        DrawProjectFragment works = page(home, DrawProjectFragment.class);
        idleUntil(() -> listed(works).size() == 2);
        // Under Robolectric the list is not laid out by itself, so it is measured and laid out by
        // hand at 320 by 480 to create view holders. Position 1 is the first file, because
        // position 0 is its date header.
        works.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        works.recyclerView.layout(0, 0, 320, 480);
        RecyclerView.ViewHolder holder = works.recyclerView.findViewHolderForAdapterPosition(1);
        holder.itemView.performClick();
        return works;
    }

    private static void chooseMenu(DrawProjectFragment works, String item) {
        // Menu entries are found by their visible text anywhere in the window.
        findText(works.getActivity().getWindow().getDecorView(), item).performClick();
    }

    @Test
    public void thumbnailTapOffersPreviewEditDelete() throws Exception {
        DrawProjectFragment works = tapThumbnail(drawing("a.png", System.currentTimeMillis()));
        View root = works.getActivity().getWindow().getDecorView();
        // The chooser shows a title and three entries: preview, edit and delete.
        assertNotNull(findText(root, "请选择"));
        for (String item : new String[]{"预览", "编辑", "删除"}) {
            assertNotNull(item, findText(root, item));
        }
    }

    @Test
    public void previewOpensTheImageViewer() throws Exception {
        DrawProjectFragment works = tapThumbnail(drawing("a.png", System.currentTimeMillis()));
        chooseMenu(works, "预览");
        // The image viewer is a popup added into the activity window, so it is found by searching
        // the decor view tree for its class.
        ImageViewerPopupView viewer = findView(works.getActivity().getWindow().getDecorView(), ImageViewerPopupView.class);
        assertNotNull(viewer);
        assertTrue(viewer.isShow());
    }

    @Test
    public void editOpensTheSketchBoardOnTheFile() throws Exception {
        File file = drawing("a.png", System.currentTimeMillis());
        DrawProjectFragment works = tapThumbnail(file);
        chooseMenu(works, "编辑");
        Intent started = shadowOf(works.getActivity()).getNextStartedActivity();
        assertEquals(CreateDrawActivity.class.getName(), started.getComponent().getClassName());
        // Editing reuses the sketch board activity, passing the chosen file's absolute path under
        // "source".
        assertEquals(file.getAbsolutePath(), started.getStringExtra("source"));
    }

    @Test
    public void deleteRemovesTheFileAndItsRow() throws Exception {
        File file = drawing("a.png", System.currentTimeMillis());
        DrawProjectFragment works = tapThumbnail(file);
        chooseMenu(works, "删除");
        // Deletion finishes off the main thread; the wait ends when the list is empty, which also
        // means the header went away with its only file.
        idleUntil(() -> listed(works).isEmpty());
        assertFalse(file.exists());
        assertTrue(listed(works).isEmpty());
        assertEquals("已删除", ShadowToast.getTextOfLatestToast());
    }

    private DrawSetFragment settings() throws Exception {
        HuaTuMainActivity home = openHome();
        home.mBottomNavigationView.findViewById(R.id.ye).performClick();
        return page(home, DrawSetFragment.class);
    }

    @Test
    public void morePageShowsTheVersion() throws Exception {
        DrawSetFragment set = settings();
        String version = set.getActivity().getPackageManager().getPackageInfo(set.getActivity().getPackageName(), 0).versionName;
        // A null versionName shows as just "v".
        assertEquals("v" + (version == null ? "" : version), set.mVersionTxt.getText().toString());
    }

    @Test
    public void checkRowAnswersAfterAWait() throws Exception {
        DrawSetFragment set = settings();
        set.findViewById(R.id.a5i).performClick();
        // No toast yet right after the tap shows the answer is delayed; the wait below lets it
        // arrive.
        assertNull(ShadowToast.getTextOfLatestToast());
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(set.getActivity().getString(R.string.jz), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateCheckShowsTheUpgradePopup() throws Exception {
        DrawSetFragment set = settings();
        set.findViewById(R.id.a5j).performClick();
        // The popup field is filled only once the update check answers, so the test waits for it
        // before checking it is shown.
        idleUntil(() -> set.upgradePopup != null);
        assertNotNull(set.upgradePopup);
        assertTrue(set.upgradePopup.isShow());
        assertNotNull(findView(set.getActivity().getWindow().getDecorView(), AppUpgradePopupView.class));
    }

    @Test
    public void cacheFolderRowOpensTheDownloadsList() throws Exception {
        DrawSetFragment set = settings();
        set.findViewById(R.id.a5k).performClick();
        Intent started = shadowOf(set.getActivity()).getNextStartedActivity();
        // Only the class name's end is compared, since the list activity lives in another package.
        assertTrue(started.getComponent().getClassName().endsWith(".DownloadTxtListActivity"));
    }

    @Test
    public void clearCacheAsksThenResetsTheBooks() throws Exception {
        // An online book saved with progress 40 and state 0 gives clearing something visible to
        // reset.
        CollectBook book = new CollectBook();
        book.setCollectId("b1");
        book.setFileType(CollectBook.FILE_TYPE_ONLINE);
        book.setProgress(40);
        book.setState(0);
        book.save();
        DrawSetFragment set = settings();
        set.findViewById(R.id.ib).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The confirm dialog does nothing until its positive button is pressed, and the done toast
        // appears only after clearing finishes.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        String done = set.getActivity().getString(R.string.tl);
        idleUntil(() -> done.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(done, ShadowToast.getTextOfLatestToast());
        // The first stored row is the book saved above, now reset to progress 0 and state 1.
        CollectBook stored = LitePal.findAll(CollectBook.class).get(0);
        assertEquals(0, stored.getProgress());
        assertEquals(1, stored.getState());
    }

    @Test
    public void feedbackRowOpensFeedback() throws Exception {
        DrawSetFragment set = settings();
        set.findViewById(R.id.id).performClick();
        assertTrue(shadowOf(set.getActivity()).getNextStartedActivity().getComponent().getClassName().endsWith(".FeedBackActivity"));
    }

    @Test
    public void aboutRowOpensAbout() throws Exception {
        DrawSetFragment set = settings();
        set.findViewById(R.id.ma).performClick();
        // The class-name end is matched exactly as the app spells it.
        assertTrue(shadowOf(set.getActivity()).getNextStartedActivity().getComponent().getClassName().endsWith(".AbountActivity"));
    }
}
