/*
 * Exercises the drawing editors CreateDrawActivity, MosaicActivity, ScaleTextActivity and
 * DoodleActivity under Robolectric with native graphics, so views drawn into bitmaps give real
 * pixels to check. Helpers build touch sequences (drag, tap, pinch), turn picture coordinates into
 * view coordinates through DoodleView.toImageX/Y, render views, and list the files in
 * PathManager's drawing folder. Generated inputs make results countable. A 200x200 gradient, whose
 * red value equals its column, turns mosaic blocks into runs of equal red along a row. A plain
 * white picture makes coloured text ink stand out. After each test, settle() lets pending work
 * finish.
 */
package com.nornenix.ebook.app.ui.huatu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Jobs.findText;
import static com.nornenix.ebook.app.ui.huatu.HuaTuJobsTest.findView;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.hzw.doodle.DoodlePen;
import cn.hzw.doodle.core.IDoodleSelectableItem;
import com.comic.audit.doodle.DoodleParams;
import com.comic.audit.doodle.DoodleView;
import com.dashubao.ebook.app.R;
import com.nornenix.ebook.app.manager.PathManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import testing.Jobs;

/** The drawing editors, driven with touch events; drawn and saved pictures are checked pixel by pixel. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HuaTuEditorJobsTest {

    /**
     * Runs the main-looper tasks that are due now, without moving the clock.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the double-tap guard of the save and exit buttons pass again. */
    static void later() {
        // Only the fake clock moves by 1100 ms; no real time passes.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1100));
        idle();
    }

    /**
     * Sends a DOWN at the start, ten MOVEs 1 ms apart along a straight line and an UP at t+11; a
     * drag from 40,100 to 240,100 moves in steps of 20 px.
     */
    static void drag(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, x1, y1, 0));
        idle();
    }

    /**
     * DOWN and UP at the same point, 1 ms apart, with no MOVE between them.
     */
    static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /**
     * The view must already be laid out, because createBitmap throws IllegalArgumentException for
     * a zero width or height.
     */
    static Bitmap render(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** A 200x200 picture whose red channel grows by one per column. */
    static File gradientPicture() throws Exception {
        return gradientPicture(File.createTempFile("picked", ".png"));
    }

    /**
     * Column x gets red x and blue 255 - x, from red 0 and blue 255 at column 0 to red 199 and
     * blue 56 at column 199, so every column along a row has a different red.
     */
    static File gradientPicture(File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                bitmap.setPixel(x, y, Color.rgb(x, 0, 255 - x));
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * listFiles returns null when the folder is missing or is not a directory, as in the
     * failed-save test; this gives an empty array instead.
     */
    static File[] saved() {
        File[] files = new File(PathManager.getInstance().getDrawPath()).listFiles();
        return files == null ? new File[0] : files;
    }

    /**
     * Null unless the latest dialog is an AlertDialog that is still showing, so a dismissed dialog
     * counts as none.
     */
    static AlertDialog latestAlert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    // ---- CreateDrawActivity ----

    static CreateDrawActivity openBoard(Intent intent) {
        // Idles after setup so that posted layout work is done before any touch is sent.
        CreateDrawActivity board = Robolectric.buildActivity(CreateDrawActivity.class, intent).setup().get();
        idle();
        return board;
    }

    static CreateDrawActivity newBoard() {
        // Without a source extra the board starts blank.
        return openBoard(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CreateDrawActivity.class));
    }

    @After
    public void settle() throws Exception {
        Jobs.settle();
    }

    @Test
    public void boardOpensOverTheSourcePictureWithThePenSelected() throws Exception {
        Intent edit = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CreateDrawActivity.class)
                .putExtra("source", gradientPicture().getAbsolutePath());
        CreateDrawActivity board = openBoard(edit);
        ViewGroup frame = board.findViewById(R.id.br);
        // The doodle view is the first child of the br frame.
        assertTrue(frame.getChildAt(0) == board.doodleView);
        // The pen button k7 is at full alpha and the eraser k6 is dimmed to 0.4; stroke type 2 is
        // the pen, while the eraser test shows type 1.
        assertEquals(1f, board.findViewById(R.id.k7).getAlpha(), 0f);
        assertEquals(0.4f, board.findViewById(R.id.k6).getAlpha(), 0f);
        assertEquals(2, board.doodleView.getStrokeType());
        // The preview width is Math.round(0.6 * 6) = Math.round(3.6) = 4.
        assertEquals(Math.round(60 / 100f * 6), board.strokePreview.getLayoutParams().width);
        Bitmap shown = render(board.doodleView);
        int centre = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        // The gradient's middle columns have red near 100, so a red between 60 and 140 at the view
        // centre shows that the source picture is drawn under the board.
        assertTrue(Color.red(centre) > 60 && Color.red(centre) < 140);
    }

    @Test
    public void penToolOpensTheStrokePopupAndDrawsInTheChosenColour() {
        CreateDrawActivity board = newBoard();
        // Colour a7p and width 50 are chosen while the popup is open; a stroke along y=100 then
        // paints exactly COLOR_RED at its midpoint x=140.
        board.findViewById(R.id.k7).performClick();
        assertTrue(board.strokePopup.isShowing());
        board.colorGroup.check(R.id.a7p);
        board.strokeWidthSeekBar.setProgress(50);
        board.strokePopup.dismiss();
        drag(board.doodleView, 40, 100, 240, 100);
        assertEquals(CreateDrawActivity.COLOR_RED, render(board.doodleView).getPixel(140, 100));
    }

    @Test
    public void eraserToolErasesStrokesAndOpensTheSizePopupOnASecondTap() {
        CreateDrawActivity board = newBoard();
        drag(board.doodleView, 40, 100, 240, 100);
        // Before any tool is chosen, strokes are black.
        assertEquals(Color.BLACK, render(board.doodleView).getPixel(140, 100));
        // The first click on k6 only switches to the eraser; a second click while it is selected
        // opens the size popup.
        board.findViewById(R.id.k6).performClick();
        assertEquals(1, board.doodleView.getStrokeType());
        assertEquals(1f, board.findViewById(R.id.k6).getAlpha(), 0f);
        assertFalse(board.sizePopup.isShowing());
        board.findViewById(R.id.k6).performClick();
        assertTrue(board.sizePopup.isShowing());
        board.sizePopup.dismiss();
        // A vertical erase through x=140 whitens the crossing point and leaves x=60 of the stroke
        // black.
        drag(board.doodleView, 140, 60, 140, 140);
        assertEquals(Color.WHITE, render(board.doodleView).getPixel(140, 100));
        assertEquals(Color.BLACK, render(board.doodleView).getPixel(60, 100));
    }

    @Test
    public void undoAndRedoMoveStrokesAndDimTheirButtons() {
        CreateDrawActivity board = newBoard();
        View undo = board.findViewById(R.id.ka), redo = board.findViewById(R.id.k9);
        drag(board.doodleView, 40, 100, 240, 100);
        // Undo turns to full alpha once a stroke exists; after the only stroke is undone, undo
        // dims and redo brightens, and redo dims again after replaying it.
        assertEquals(1f, undo.getAlpha(), 0f);
        undo.performClick();
        assertEquals(Color.WHITE, render(board.doodleView).getPixel(140, 100));
        assertEquals(0.4f, undo.getAlpha(), 0f);
        assertEquals(1f, redo.getAlpha(), 0f);
        redo.performClick();
        assertEquals(Color.BLACK, render(board.doodleView).getPixel(140, 100));
        assertEquals(0.4f, redo.getAlpha(), 0f);
    }

    @Test
    public void saveWritesAPngIntoTheDrawingFolder() throws Exception {
        CreateDrawActivity board = newBoard();
        board.findViewById(R.id.k_).performClick();
        // Saving with nothing drawn shows dy and writes no file.
        assertEquals(board.getString(R.string.dy), ShadowToast.getTextOfLatestToast());
        assertEquals(0, saved().length);
        drag(board.doodleView, 40, 100, 240, 100);
        // The first save click armed the double-tap guard, so the clock is moved before the second
        // one.
        later();
        board.findViewById(R.id.k_).performClick();
        assertEquals(board.getString(R.string.e2), ShadowToast.getTextOfLatestToast());
        assertEquals(1, saved().length);
        Bitmap png = BitmapFactory.decodeFile(saved()[0].getPath());
        // The PNG keeps the stroke black at (140, 100) and a white background at (140, 10).
        assertEquals(Color.BLACK, png.getPixel(140, 100));
        assertEquals(Color.WHITE, png.getPixel(140, 10));
    }

    // Editing in place: the source file is replaced by the new save
    @Test
    public void savingAnEditReplacesTheSourceFile() throws Exception {
        // The source sits inside the drawing folder as old.png; after the save only the new file
        // remains there.
        File source = gradientPicture(new File(PathManager.getInstance().getDrawPath(), "old.png"));
        CreateDrawActivity board = openBoard(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CreateDrawActivity.class)
                .putExtra("source", source.getPath()));
        drag(board.doodleView, 40, 100, 240, 100);
        board.findViewById(R.id.k_).performClick();
        assertFalse(source.exists());
        assertEquals(1, saved().length);
    }

    // A save that cannot write keeps the source file
    @Test
    public void aFailedSaveOfAnEditKeepsTheSourceFile() throws Exception {
        File source = gradientPicture();
        File folder = new File(PathManager.getInstance().getDrawPath());
        // Replacing the drawing folder with a plain file makes the save unable to write: the toast
        // is e0 and the source survives.
        assertTrue(folder.delete() && folder.createNewFile());
        CreateDrawActivity board = openBoard(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CreateDrawActivity.class)
                .putExtra("source", source.getPath()));
        drag(board.doodleView, 40, 100, 240, 100);
        board.findViewById(R.id.k_).performClick();
        assertEquals(board.getString(R.string.e0), ShadowToast.getTextOfLatestToast());
        assertTrue(source.exists());
    }

    @Test
    public void exitAsksOnlyWhenThereAreUnsavedStrokes() {
        CreateDrawActivity board = newBoard();
        drag(board.doodleView, 40, 100, 240, 100);
        // With a stroke on the board, exit k4 asks first, and only the positive button finishes.
        board.findViewById(R.id.k4).performClick();
        AlertDialog confirm = latestAlert();
        assertNotNull(confirm);
        assertFalse(board.isFinishing());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(board.isFinishing());
    }

    /** The unsaved-changes decision: the record count at the last save, not just "anything drawn". */
    @Test
    public void exitAfterSaveLeavesAtOnceUntilTheNextStroke() {
        CreateDrawActivity board = newBoard();
        // An untouched board closes on Back at once.
        board.onBackPressed();
        assertTrue(board.isFinishing());
        board = newBoard();
        drag(board.doodleView, 40, 100, 240, 100);
        board.findViewById(R.id.k_).performClick();
        drag(board.doodleView, 40, 150, 240, 150);
        // Resetting ShadowDialog means that latestAlert sees only a dialog raised by the next
        // Back.
        ShadowDialog.reset();
        board.onBackPressed();
        assertNotNull(latestAlert());
        // Undoing the second stroke brings the record count back to its value at the save, so Back
        // leaves without asking.
        board.findViewById(R.id.ka).performClick();
        ShadowDialog.reset();
        board.onBackPressed();
        assertNull(latestAlert());
        assertTrue(board.isFinishing());
    }

    /** Undo/redo bookkeeping: a new stroke drops what could be redone. */
    @Test
    public void aNewStrokeClearsTheRedoList() {
        CreateDrawActivity board = newBoard();
        drag(board.doodleView, 40, 100, 240, 100);
        drag(board.doodleView, 40, 150, 240, 150);
        board.findViewById(R.id.ka).performClick();
        board.findViewById(R.id.ka).performClick();
        board.findViewById(R.id.k9).performClick();
        // Two strokes, undo twice and redo once leave one record and one redo; a new stroke then
        // makes two records and empties the redo list, which dims redo.
        assertEquals(1, board.doodleView.getRecordCount());
        assertEquals(1, board.doodleView.getRedoCount());
        drag(board.doodleView, 40, 200, 240, 200);
        assertEquals(2, board.doodleView.getRecordCount());
        assertEquals(0, board.doodleView.getRedoCount());
        assertEquals(0.4f, board.findViewById(R.id.k9).getAlpha(), 0f);
    }

    // ---- MosaicActivity ----

    static <T extends Activity> T openEditor(Class<T> type, String path) {
        // The path may be empty or null; editorsCloseWhenThePictureCannotBeLoaded relies on that.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), type).putExtra("filePath", path);
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller.get();
    }

    /**
     * toImageX(1) - toImageX(0) is picture pixels per view pixel, so its inverse scales an offset
     * from the picture x of view x 0; with toImageX(0)=10 and toImageX(1)=10.5, picture x 100 maps
     * to (100-10)*2 = 180.
     */
    static float viewX(DoodleView view, float imageX) {
        float scale = 1 / (view.toImageX(1) - view.toImageX(0));
        return (imageX - view.toImageX(0)) * scale;
    }

    /**
     * Same linear inverse as viewX, on the vertical axis.
     */
    static float viewY(DoodleView view, float imageY) {
        float scale = 1 / (view.toImageY(1) - view.toImageY(0));
        return (imageY - view.toImageY(0)) * scale;
    }

    /** Drags along image row 100 from column 5 to 195. */
    static void dragAcross(DoodleView view) {
        // Columns 5 to 195 keep the stroke inside the 200-wide picture.
        drag(view, viewX(view, 5), viewY(view, 100), viewX(view, 195), viewY(view, 100));
    }

    /** How often the red value changes along image row y between columns 20 and 180, as shown. */
    static int steps(DoodleView view, float y) {
        Bitmap shown = render(view);
        int changes = 0, last = -1;
        // last starts at -1, so the first pixel never counts as a change; on the plain gradient
        // nearly every view pixel is a change.
        for (int x = (int) viewX(view, 20); x < viewX(view, 180); x++) {
            // The row is picture row y, turned into a view row once per pixel.
            int red = Color.red(shown.getPixel(x, (int) viewY(view, y)));
            changes += last >= 0 && red != last ? 1 : 0;
            last = red;
        }
        return changes;
    }

    @Test
    public void mosaicOpensOnThePictureAtLevel15() throws Exception {
        MosaicActivity mosaic = openEditor(MosaicActivity.class, gradientPicture().getPath());
        assertFalse(mosaic.isFinishing());
        // The doodle view is the first child of m4, and level 15 is selected on opening.
        assertTrue(((ViewGroup) mosaic.findViewById(R.id.m4)).getChildAt(0) == mosaic.doodleView);
        assertTrue(mosaic.mosaicLevel15Button.isSelected());
        // The brush size at level 15 is 30 times the view's unit size.
        assertEquals(mosaic.doodleView.getUnitSize() * 30, mosaic.doodleView.getSize(), 0.01f);
    }

    /** The failed-load path: no path, or a file that is no picture, closes the screen. */
    @Test
    public void editorsCloseWhenThePictureCannotBeLoaded() throws Exception {
        // The temp file is empty and cannot be decoded; an empty path, a null path and that file
        // all make both editors finish.
        File junk = File.createTempFile("junk", ".png");
        assertTrue(openEditor(MosaicActivity.class, "").isFinishing());
        assertTrue(openEditor(MosaicActivity.class, junk.getPath()).isFinishing());
        assertTrue(openEditor(ScaleTextActivity.class, null).isFinishing());
        assertTrue(openEditor(ScaleTextActivity.class, junk.getPath()).isFinishing());
    }

    @Test
    public void draggingPaintsMosaicBlocks() throws Exception {
        MosaicActivity mosaic = openEditor(MosaicActivity.class, gradientPicture().getPath());
        // The plain row changes red more than 100 times between picture columns 20 and 180.
        int plain = steps(mosaic.doodleView, 100);
        dragAcross(mosaic.doodleView);
        assertEquals(1, mosaic.doodleView.getItemCount());
        int blocks = steps(mosaic.doodleView, 100);
        // After one drag there are 8 to 12 changes, so blocks span about 160/12 ≈ 13 to 160/8 = 20
        // picture columns; row 20, outside the stroke, still matches the plain count.
        assertTrue(plain + " -> " + blocks, plain > 100 && blocks <= 12 && blocks >= 8);
        assertEquals(plain, steps(mosaic.doodleView, 20));
    }

    // The level mapping: gw is 50, gv is 5
    @Test
    public void levelButtonsSetTheBlockSize() throws Exception {
        MosaicActivity mosaic = openEditor(MosaicActivity.class, gradientPicture().getPath());
        // gw selects level 50 and deselects 15, and its blocks leave at most 4 changes.
        mosaic.findViewById(R.id.gw).performClick();
        assertTrue(mosaic.mosaicLevel50Button.isSelected());
        assertFalse(mosaic.mosaicLevel15Button.isSelected());
        dragAcross(mosaic.doodleView);
        assertTrue(steps(mosaic.doodleView, 100) <= 4);
        // gu clears the earlier stroke before gv switches to level 5, so only the new stroke is
        // counted, with 28 to 36 changes.
        mosaic.findViewById(R.id.gu).performClick();
        mosaic.findViewById(R.id.gv).performClick();
        assertTrue(mosaic.mosaicLevel5Button.isSelected() && !mosaic.mosaicLevel50Button.isSelected());
        dragAcross(mosaic.doodleView);
        int steps = steps(mosaic.doodleView, 100);
        assertTrue(String.valueOf(steps), steps >= 28 && steps <= 36);
    }

    @Test
    public void mosaicSaveWritesThePictureAndCloses() throws Exception {
        MosaicActivity mosaic = openEditor(MosaicActivity.class, gradientPicture().getPath());
        mosaic.findViewById(R.id.m1).performClick();
        // Saving with nothing done shows dy and keeps the editor open.
        assertEquals(mosaic.getString(R.string.dy), ShadowToast.getTextOfLatestToast());
        dragAcross(mosaic.doodleView);
        mosaic.findViewById(R.id.m1).performClick();
        assertEquals(mosaic.getString(R.string.e2), ShadowToast.getTextOfLatestToast());
        assertTrue(mosaic.isFinishing());
        assertEquals(1, saved().length);
        byte[] head = java.nio.file.Files.readAllBytes(saved()[0].toPath());
        // The name ends in .jpg and the file starts with the JPEG start bytes FF D8.
        assertTrue(saved()[0].getName().endsWith(".jpg") && (head[0] & 0xff) == 0xff && (head[1] & 0xff) == 0xd8);
        Bitmap picture = BitmapFactory.decodeFile(saved()[0].getPath());
        // The saved picture keeps the source's 200-px width, not the view size.
        assertEquals(200, picture.getWidth());
        // On the plain gradient, columns 47 and 58 would differ by 11 in red; within the stroke
        // they differ by at most 6, while row 20 still shows about 58 at column 58.
        int a = Color.red(picture.getPixel(47, 100)), b = Color.red(picture.getPixel(58, 100));
        assertTrue(a + " " + b, Math.abs(a - b) <= 6);
        assertTrue(Math.abs(Color.red(picture.getPixel(58, 20)) - 58) <= 6);
    }

    @Test
    public void mosaicClearRemovesEverything() throws Exception {
        MosaicActivity mosaic = openEditor(MosaicActivity.class, gradientPicture().getPath());
        int plain = steps(mosaic.doodleView, 100);
        dragAcross(mosaic.doodleView);
        // gu removes every item, and the row renders exactly as before the drag.
        mosaic.findViewById(R.id.gu).performClick();
        assertEquals(0, mosaic.doodleView.getItemCount());
        assertEquals(plain, steps(mosaic.doodleView, 100));
    }

    /** A two-finger pinch zooms but leaves no dot behind (a one-finger drag adds one, above). */
    @Test
    public void aPinchAddsNoItem() throws Exception {
        MosaicActivity mosaic = openEditor(MosaicActivity.class, gradientPicture().getPath());
        View view = mosaic.doodleView;
        long t = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[1].id = 1;
        // The first finger goes down at 110,150, and the second is added through
        // ACTION_POINTER_DOWN with pointer index 1 shifted into the action; both fingers then
        // spread from 40 to 80 px from x=150 and lift one after the other.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 110, 150, 0));
        view.dispatchTouchEvent(pinch(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), props, 40));
        view.dispatchTouchEvent(pinch(t, MotionEvent.ACTION_MOVE, props, 80));
        view.dispatchTouchEvent(pinch(t, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), props, 80));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 6, MotionEvent.ACTION_UP, 70, 150, 0));
        idle();
        assertEquals(0, mosaic.doodleView.getItemCount());
    }

    @Test
    public void mosaicExitConfirmsOnlyWithItems() throws Exception {
        MosaicActivity mosaic = openEditor(MosaicActivity.class, gradientPicture().getPath());
        dragAcross(mosaic.doodleView);
        // With an item present, m0 asks first; an editor with no items closes on Back at once.
        mosaic.findViewById(R.id.m0).performClick();
        assertFalse(mosaic.isFinishing());
        latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(mosaic.isFinishing());
        MosaicActivity empty = openEditor(MosaicActivity.class, gradientPicture().getPath());
        empty.onBackPressed();
        assertTrue(empty.isFinishing());
    }

    // ---- ScaleTextActivity ----

    /** Taps the picture at image (x, y) and enters text in the dialog. */
    static void addText(ScaleTextActivity screen, float x, float y, String text) {
        // The tap is sent at view coordinates; the dialog's first EditText gets the text, and its
        // 确定 button confirms it.
        tap(screen.doodleView, viewX(screen.doodleView, x), viewY(screen.doodleView, y));
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText edit = findView(dialog.getWindow().getDecorView(), EditText.class);
        edit.setText(text);
        findText(dialog.getWindow().getDecorView(), "确定").performClick();
        idle();
    }

    /** Counts shown pixels close to the given colour. */
    static int pixelsOf(View view, int colour) {
        // Samples every second pixel in both directions, a quarter of the view, and counts those
        // whose summed RGB distance from the colour is under 30.
        Bitmap shown = render(view);
        int count = 0;
        for (int x = 0; x < shown.getWidth(); x += 2) {
            for (int y = 0; y < shown.getHeight(); y += 2) {
                int p = shown.getPixel(x, y);
                count += Math.abs(Color.red(p) - Color.red(colour)) + Math.abs(Color.green(p) - Color.green(colour))
                        + Math.abs(Color.blue(p) - Color.blue(colour)) < 30 ? 1 : 0;
            }
        }
        return count;
    }

    /**
     * A plain white picture, so that coloured text is the only non-white ink.
     */
    static File whitePicture() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        File file = File.createTempFile("white", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void textEditorOpensWithTheRedTextPen() throws Exception {
        ScaleTextActivity screen = openEditor(ScaleTextActivity.class, whitePicture().getPath());
        assertTrue(((ViewGroup) screen.findViewById(R.id.m4)).getChildAt(0) == screen.doodleView);
        // The text editor opens with the text pen and size 50.
        assertEquals(DoodlePen.TEXT, screen.doodleView.getPen());
        assertEquals(50f, screen.doodleView.getSize(), 0f);
    }

    @Test
    public void tappingThePictureAddsTheEnteredText() throws Exception {
        ScaleTextActivity screen = openEditor(ScaleTextActivity.class, whitePicture().getPath());
        // Text made only of spaces adds no item; real text adds one, leaves it selected and draws
        // more than 20 sampled red pixels.
        addText(screen, 20, 80, "   ");
        assertEquals(0, screen.doodleView.getItemCount());
        addText(screen, 20, 80, "画漫");
        assertEquals(1, screen.doodleView.getItemCount());
        assertNotNull(screen.textTouchDetector.getSelectedItem());
        assertTrue(pixelsOf(screen.doodleView, Color.RED) > 20);
    }

    @Test
    public void pinchScalesAndDragMovesTheSelectedText() throws Exception {
        ScaleTextActivity screen = openEditor(ScaleTextActivity.class, whitePicture().getPath());
        addText(screen, 20, 80, "画漫");
        IDoodleSelectableItem text = screen.textTouchDetector.getSelectedItem();
        float left = text.getBounds().left;
        DoodleView view = screen.doodleView;
        // The drag starts on the text and moves it 40 picture units right, so the bounds are
        // compared in picture units, within 1.
        drag(view, viewX(view, 30), viewY(view, 90), viewX(view, 70), viewY(view, 90));
        assertEquals(left + 40, text.getBounds().left, 1f);
        long t = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[1].id = 1;
        // Doubling the finger distance from 80 to 160 px doubles the selected text's size from 50
        // to 100.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.dispatchTouchEvent(pinch(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), props, 40));
        view.dispatchTouchEvent(pinch(t, MotionEvent.ACTION_MOVE, props, 80));
        assertEquals(100f, text.getSize(), 0.01f);
    }

    static MotionEvent pinch(long t, int action, MotionEvent.PointerProperties[] props, float half) {
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        // Both pointers sit on y=150 at 150 ∓ half, so they are 2*half apart; each event is
        // stamped t+5, with two pointers and a precision of 1.
        coords[0].x = 150 - half;
        coords[1].x = 150 + half;
        coords[0].y = coords[1].y = 150;
        return MotionEvent.obtain(t, t + 5, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void stylePopupSetsTheTextColourAndSize() throws Exception {
        ScaleTextActivity screen = openEditor(ScaleTextActivity.class, whitePicture().getPath());
        // k7 opens the style popup, and the size is applied to the doodle view at once; the next
        // text is drawn in 0xff33b5e5 and in no red.
        screen.findViewById(R.id.k7).performClick();
        assertTrue(screen.stylePopup.isShowing());
        screen.colorGroup.check(R.id.a7k);
        screen.sizeSeekBar.setProgress(80);
        assertEquals(80f, screen.doodleView.getSize(), 0f);
        screen.stylePopup.dismiss();
        addText(screen, 20, 80, "画漫");
        assertTrue(pixelsOf(screen.doodleView, 0xff33b5e5) > 20);
        assertEquals(0, pixelsOf(screen.doodleView, Color.RED));
    }

    @Test
    public void textSaveClearAndExit() throws Exception {
        ScaleTextActivity screen = openEditor(ScaleTextActivity.class, whitePicture().getPath());
        addText(screen, 20, 80, "画漫");
        // With text placed, m0 asks and the editor stays open; m1 saves and finishes.
        screen.findViewById(R.id.m0).performClick();
        assertNotNull(latestAlert());
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.m1).performClick();
        assertEquals(screen.getString(R.string.e2), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        Bitmap picture = BitmapFactory.decodeFile(saved()[0].getPath());
        int inked = 0;
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                // White has green 255 and the red text green 0, so pixels with green under 150
                // count ink; more than 50 such pixels means the text reached the file.
                inked += Color.green(picture.getPixel(x, y)) < 150 ? 1 : 0;
            }
        }
        assertTrue(inked > 50);
        ScaleTextActivity other = openEditor(ScaleTextActivity.class, whitePicture().getPath());
        addText(other, 20, 80, "画漫");
        // After gu clears the text, Back closes without asking.
        other.findViewById(R.id.gu).performClick();
        assertEquals(0, other.doodleView.getItemCount());
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }

    // ---- DoodleActivity ----

    @Test
    public void doodleEditorDrawsInTheGivenPenAndSaves() throws Exception {
        DoodleParams params = new DoodleParams();
        params.fullScreen = true;
        params.imagePath = whitePicture().getPath();
        // paintSize 6 becomes a view size of 6 unit sizes.
        params.paintSize = 6f;
        params.paintColor = Color.BLACK;
        params.scalable = true;
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // startActivity only records an intent on the plain host activity; the editor is then
        // built from that intent.
        DoodleActivity.startActivity(from, params);
        DoodleActivity doodle = Robolectric.buildActivity(DoodleActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        idle();
        DoodleView view = doodle.doodleView;
        assertEquals(6 * view.getUnitSize(), view.getSize(), 0.01f);
        drag(view, viewX(view, 10), viewY(view, 100), viewX(view, 190), viewY(view, 100));
        assertEquals(Color.BLACK, render(view).getPixel((int) viewX(view, 100), (int) viewY(view, 100)));
        // Back with a stroke raises the confirm alert, and m1 then saves and finishes.
        doodle.onBackPressed();
        assertNotNull(latestAlert());
        doodle.findViewById(R.id.m1).performClick();
        assertEquals(doodle.getString(R.string.e2), ShadowToast.getTextOfLatestToast());
        assertTrue(doodle.isFinishing());
        Bitmap picture = BitmapFactory.decodeFile(saved()[0].getPath());
        // The saved file is dark at (100, 100) on the stroke and stays near white at (100, 20).
        assertTrue(Color.red(picture.getPixel(100, 100)) < 40);
        assertTrue(Color.red(picture.getPixel(100, 20)) > 215);
    }
}
