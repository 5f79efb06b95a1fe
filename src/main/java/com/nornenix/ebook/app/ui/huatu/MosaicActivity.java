/*
 * Lets the user paint a mosaic over the image named by the "filePath" extra and save the result as
 * a new JPEG. The DoodleView holds the image, and its color is a bitmap brush from
 * createMosaicBrush, so strokes reveal a blocky copy of the picture. Ten level buttons pick the
 * block size through setMosaicLevel. Saving writes a file, registers it and refreshes the project
 * list before closing, and leaving with drawn items asks first. Each time the window regains
 * focus, the system bars are hidden again.
 */
package com.nornenix.ebook.app.ui.huatu;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.nornenix.ebook.app.manager.PathManager;
import app.common.RecyclerHelper;
import app.shared.base.common.util.ImmersiveHelper;
import app.common.toast.ToastUtils;
import shared.dialog.tip.OnConfirmListener;

import com.nornenix.ebook.app.ui.BaseActivity;
import com.comic.audit.doodle.DoodleParams;
import com.comic.audit.doodle.DoodleView;
import com.dashubao.ebook.app.R;

import cn.forward.androids.utils.ImageUtils;
import cn.hzw.doodle.DoodleColor;
import cn.hzw.doodle.DoodleOnTouchGestureListener;
import cn.hzw.doodle.DoodleShape;
import cn.hzw.doodle.DoodleTouchDetector;
import cn.hzw.doodle.core.IDoodle;
import cn.hzw.doodle.core.IDoodleItem;
import cn.hzw.doodle.core.IDoodleListener;
import cn.hzw.doodle.core.IDoodlePen;
import cn.hzw.doodle.core.IDoodleSelectableItem;
import com.doodle.core.util.FileNameUtils;

import okhttp3.internal.Util;

import java.io.File;
import java.io.FileOutputStream;

public class MosaicActivity extends BaseActivity implements View.OnClickListener {

    public ImmersiveHelper immersiveHelper;

    public DoodleView doodleView;
    public Button mosaicLevel5Button;
    public Button mosaicLevel10Button;
    public Button mosaicLevel15Button;
    public Button mosaicLevel20Button;
    public Button mosaicLevel25Button;
    public Button mosaicLevel30Button;
    public Button mosaicLevel35Button;
    public Button mosaicLevel40Button;
    public Button mosaicLevel45Button;
    public Button mosaicLevel50Button;

    @Override
    public boolean isSwipeBackEnable() {
        return false;
    }

    /**
     * With no items the activity closes at once. Otherwise an installed dialog interceptor may
     * take over the SAVE case, and only when none does is a confirm dialog shown, whose confirm
     * closes the activity.
     */
    public final void exitWithConfirm() {
        if (doodleView.getAllItem() == null || doodleView.getItemCount() == 0) {
            finish();
        } else if (DoodleParams.getDialogInterceptor() == null || !DoodleParams.getDialogInterceptor().interceptDialog(this, doodleView, DoodleParams.DialogType.SAVE)) {
            RecyclerHelper.showConfirmDialog(this, RecyclerHelper.getString(R.string.dx),
                    new OnConfirmListener() {
                        @Override
                        public void onClick() {
                            finish();
                        }
                    }, true);
        }
    }

    @Override
    public void onBackPressed() {
        exitWithConfirm();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.m0:
                exitWithConfirm();
                break;
            case R.id.m1:
                // Saving is refused with a toast while nothing has been drawn, so an untouched
                // image is not written as a new file.
                if (doodleView.getAllItem() == null || doodleView.getItemCount() == 0) {
                    ToastUtils.show(R.string.dy);
                } else {
                    doodleView.save();
                }
                break;
            case R.id.gu:
                doodleView.clear();
                break;
            default:
                break;
        }
    }

    /**
     * Maps each level button id to its block size. It then clears the selected state on all ten
     * buttons and selects only v, so exactly one shows as active. An id outside the list changes
     * no brush but still moves the selection to v. All ten button fields must already be set.
     */
    public void setMosaicLevel(View v) {
        switch (v.getId()) {
            case R.id.gv:
                doodleView.setColor(createMosaicBrush(5));
                break;
            case R.id.gw:
                // gw is the 50 button (see initView), not the step after 5.
                doodleView.setColor(createMosaicBrush(50));
                break;
            case R.id.gx:
                doodleView.setColor(createMosaicBrush(10));
                break;
            case R.id.gy:
                doodleView.setColor(createMosaicBrush(15));
                break;
            case R.id.gz:
                doodleView.setColor(createMosaicBrush(20));
                break;
            case R.id.h0:
                doodleView.setColor(createMosaicBrush(25));
                break;
            case R.id.h1:
                doodleView.setColor(createMosaicBrush(30));
                break;
            case R.id.h2:
                doodleView.setColor(createMosaicBrush(35));
                break;
            case R.id.h3:
                doodleView.setColor(createMosaicBrush(40));
                break;
            case R.id.h4:
                doodleView.setColor(createMosaicBrush(45));
                break;
        }

        mosaicLevel5Button.setSelected(false);
        mosaicLevel10Button.setSelected(false);
        mosaicLevel15Button.setSelected(false);
        mosaicLevel20Button.setSelected(false);
        mosaicLevel25Button.setSelected(false);
        mosaicLevel30Button.setSelected(false);
        mosaicLevel35Button.setSelected(false);
        mosaicLevel40Button.setSelected(false);
        mosaicLevel45Button.setSelected(false);
        mosaicLevel50Button.setSelected(false);

        v.setSelected(true);
    }

    /**
     * Builds a brush that shows the image in square blocks of unit pixels. The bitmap is shrunk by
     * 1/unit with filtering, and the returned matrix scales it back up by unit when it is painted.
     * For unit 10, a 1000x800 image becomes 100x80, and each of its pixels then fills a 10x10
     * area. unit must be positive; every caller passes 5 to 50.
     */
    public final DoodleColor createMosaicBrush(int unit) {
        Matrix matrix = new Matrix();
        matrix.setScale(1f / unit, 1f / unit);
        // Reads the doodle's current bitmap, so doodleView must exist before any brush is made.
        Bitmap bitmap = Bitmap.createBitmap(doodleView.getBitmap(), 0, 0, doodleView.getBitmap().getWidth(), doodleView.getBitmap().getHeight(), matrix, true);

        // The shrink scale has already been used by createBitmap, so the same matrix can be reset
        // and reused for the enlarging scale.
        matrix.reset();
        matrix.setScale(unit, unit);

        DoodleColor brush = new DoodleColor(bitmap, matrix);
        brush.setLevel(unit);

        return brush;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            enterImmersiveMode();
        }
    }

    /**
     * Chooses the system UI flags. Type 1 hides the navigation and status bars, type 2 lays out
     * full screen and hides only the status bar, and type 3 hides only the navigation bar. Any
     * other type, or a device older than Jelly Bean, keeps just LAYOUT_STABLE. IMMERSIVE_STICKY is
     * always added, so bars shown by a swipe hide again.
     */
    public final int buildUiFlags(int type) {
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            switch (type) {
                case 1:
                    flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
                    break;
                case 2:
                    flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN;
                    break;
                case 3:
                    flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                    break;
            }
        }
        flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        return flags;
    }

    /**
     * Runs on every focus gain. The helper is created once and reused, and the type 1 flags are
     * set after it applies.
     */
    public void enterImmersiveMode() {
        if (immersiveHelper == null) {
            immersiveHelper = new ImmersiveHelper(this);
        }
        immersiveHelper.apply();
        getWindow().getDecorView().setSystemUiVisibility(buildUiFlags(1));
    }

    @Override
    public int getLayoutId() {
        return R.layout.aq;
    }

    @Override
    public void initView() {
        super.initView();
        // Without a path or a decodable image, the activity closes before any view is built, which
        // leaves doodleView and the level buttons unset.
        String filePath = getIntent().getStringExtra("filePath");
        if (TextUtils.isEmpty(filePath)) {
            finish();
            return;
        }
        Bitmap bitmap = ImageUtils.createBitmapFromPath(filePath, this);
        if (bitmap == null) {
            finish();
            return;
        }

        doodleView = new DoodleView(this, bitmap, new IDoodleListener() {
            @Override
            public void onSaved(IDoodle doodle, Bitmap bitmap, Runnable finishCallback) {
                String path = PathManager.getInstance().getDrawPath() + "/" + FileNameUtils.createName() + ".jpg";
                File saveFile = new File(path);
                FileOutputStream outputStream = null;
                try {
                    outputStream = new FileOutputStream(saveFile);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 95, outputStream);
                    ImageUtils.addImage(getContentResolver(), saveFile.getAbsolutePath());
                    ToastUtils.show(R.string.e2);
                    DrawProjectFragment.notifyImagesChanged();
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    showSaveError();
                } finally {
                    Util.closeQuietly(outputStream);
                }
            }

            @Override
            public void onReady(IDoodle doodle) {
                // The starting stroke size is 30 unit sizes (4 x 7.5); for a unit size of 2 that
                // is 60.
                doodle.setSize(doodle.getUnitSize() * 4 * 7.5f);
            }

            public void showSaveError() {
                ToastUtils.show(R.string.e0);
            }
        });

        DoodleOnTouchGestureListener touchDetector = new DoodleOnTouchGestureListener(doodleView, null);
        DoodleTouchDetector dynamicDefaultTouchDetector = new DoodleTouchDetector(this, touchDetector);
        doodleView.setDefaultTouchDetector(dynamicDefaultTouchDetector);

        // The blank pen adds no paint setup of its own, so strokes take their look from the mosaic
        // brush set as the color, drawn freehand.
        doodleView.setPen(new BlankPen());
        doodleView.setShape(DoodleShape.HAND_WRITE);

        mosaicLevel5Button = findViewById(R.id.gv);
        mosaicLevel10Button = findViewById(R.id.gx);
        mosaicLevel15Button = findViewById(R.id.gy);
        mosaicLevel20Button = findViewById(R.id.gz);
        mosaicLevel25Button = findViewById(R.id.h0);
        mosaicLevel30Button = findViewById(R.id.h1);
        mosaicLevel35Button = findViewById(R.id.h2);
        mosaicLevel40Button = findViewById(R.id.h3);
        mosaicLevel45Button = findViewById(R.id.h4);
        mosaicLevel50Button = findViewById(R.id.gw);

        // Starts at block size 15 through the button's own click handling. When that handler is
        // setMosaicLevel, this must come after the ten buttons are found and doodleView is built,
        // since it reads both.
        mosaicLevel15Button.performClick();

        DoodleOnTouchGestureListener touchDetector2 = new DoodleOnTouchGestureListener(doodleView, new DoodleOnTouchGestureListener.ISelectionListener() {
            @Override
            public void onCreateSelectableItem(IDoodle doodle, float touchX, float touchY) {

            }

            @Override
            public void onSelectedItem(IDoodle doodle, IDoodleSelectableItem item, boolean selected) {
            }
        });

        // Item scaling is off and both selection callbacks are empty, so a pinch does not resize
        // individual strokes.
        touchDetector2.setSupportScaleItem(false);
        DoodleTouchDetector defaultTouchDetector = new DoodleTouchDetector(getApplicationContext(), touchDetector2);
        doodleView.setDefaultTouchDetector(defaultTouchDetector);

        ((ViewGroup) findViewById(R.id.m4)).addView(doodleView);

        // The back, save and clear buttons all go to onClick; the back button shares
        // exitWithConfirm with the system back key.
        findViewById(R.id.m0).setOnClickListener(this);
        findViewById(R.id.m1).setOnClickListener(this);
        findViewById(R.id.gu).setOnClickListener(this);
    }

    /**
     * 空白画笔
     */
    public static class BlankPen implements IDoodlePen {

        /**
         * The pen has no fields, so its one instance can serve as its own copy.
         */
        @Override
        public IDoodlePen copy() {
            return this;
        }

        @Override
        public void config(IDoodleItem item, Paint paint) {
        }

        /**
         * Draws no guides or markers on the canvas.
         */
        @Override
        public void drawHelpers(Canvas canvas, IDoodle doodle) {
        }
    }

}
