/*
 * Opens a doodle editor over an image passed in DoodleParams. initView decodes params.imagePath
 * and finishes at once when there are no params, no path or an unreadable image. Otherwise it
 * builds a DoodleView with a hand-written brush, the given colour and the scaling choice, adds it
 * to the m4 container and wires three buttons. doodleView.save() hands the drawing to onSaved,
 * which writes a JPEG into the draw folder, registers it, refreshes DrawProjectFragment and
 * closes. Back closes at once when nothing is drawn and otherwise asks before leaving.
 */
package com.nornenix.ebook.app.ui.huatu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.comic.audit.doodle.DoodleParams;
import com.comic.audit.doodle.DoodleView;
import com.dashubao.ebook.app.R;
import com.nornenix.ebook.app.manager.PathManager;
import com.nornenix.ebook.app.ui.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;

import app.common.RecyclerHelper;
import app.common.toast.ToastUtils;
import cn.forward.androids.utils.ImageUtils;
import cn.hzw.doodle.DoodleColor;
import cn.hzw.doodle.DoodleOnTouchGestureListener;
import cn.hzw.doodle.DoodlePen;
import cn.hzw.doodle.DoodleShape;
import cn.hzw.doodle.DoodleTouchDetector;
import cn.hzw.doodle.core.IDoodle;
import cn.hzw.doodle.core.IDoodleListener;
import com.doodle.core.util.FileNameUtils;
import shared.dialog.tip.OnConfirmListener;

/**
 * Doodle editor over a gallery photo, opened with DoodleParams: free-hand pen in the given colour
 * and size (in unit sizes), pinch to zoom, clear, and save into the works folder like the mosaic
 * and text screens.
 */
public class DoodleActivity extends BaseActivity implements View.OnClickListener {
    public static final String KEY_PARAMS = "key_doodle_params";

    /**
     * This is null when the activity is launched without the extra; initView then finishes before
     * any use of it.
     */
    public DoodleParams params;
    /**
     * It stays null when initView finishes early, which is why onBackPressed checks it.
     */
    public DoodleView doodleView;

    public static void startActivity(Activity activity, DoodleParams params) {
        Intent intent = new Intent(activity, DoodleActivity.class);
        intent.putExtra(KEY_PARAMS, params);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.huatu_doodle;
    }

    @Override
    public boolean isSwipeBackEnable() {
        return false;
    }

    @Override
    public void initView() {
        super.initView();
        params = getIntent().getParcelableExtra(KEY_PARAMS);
        Bitmap bitmap = params == null || TextUtils.isEmpty(params.imagePath) ? null : ImageUtils.createBitmapFromPath(params.imagePath, this);
        if (bitmap == null) {
            finish();
            return;
        }
        // The fullscreen flag is applied before the doodle view is created and added.
        if (params.fullScreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        doodleView = new DoodleView(this, bitmap, new IDoodleListener() {
            @Override
            public void onSaved(IDoodle doodle, Bitmap result, Runnable finishCallback) {
                File saveFile = new File(PathManager.getInstance().getDrawPath(), FileNameUtils.createName() + ".jpg");
                // try-with-resources closes the stream on failure too. On any exception the
                // activity stays open with an error toast, so the user can tap save again.
                try (FileOutputStream out = new FileOutputStream(saveFile)) {
                    result.compress(Bitmap.CompressFormat.JPEG, 95, out);
                    ImageUtils.addImage(getContentResolver(), saveFile.getAbsolutePath());
                    ToastUtils.show(R.string.e2);
                    DrawProjectFragment.notifyImagesChanged();
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.show(R.string.e0);
                }
            }

            @Override
            public void onReady(IDoodle doodle) {
                // The pen size is given in unit sizes. For example, paintSize 4 with a unit size
                // of 2.5 gives a stroke size of 10.
                doodle.setSize(params.paintSize * doodle.getUnitSize());
            }
        });
        doodleView.setPen(DoodlePen.BRUSH);
        doodleView.setShape(DoodleShape.HAND_WRITE);
        doodleView.setColor(new DoodleColor(params.paintColor));
        DoodleOnTouchGestureListener gestureListener = new DoodleOnTouchGestureListener(doodleView, null);
        // params.scalable decides whether the gesture listener allows scaling items.
        gestureListener.setSupportScaleItem(params.scalable);
        doodleView.setDefaultTouchDetector(new DoodleTouchDetector(this, gestureListener));
        ((ViewGroup) findViewById(R.id.m4)).addView(doodleView);

        findViewById(R.id.m0).setOnClickListener(this);
        findViewById(R.id.m1).setOnClickListener(this);
        findViewById(R.id.gu).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.m0:
                onBackPressed();
                break;
            case R.id.m1:
                // An untouched picture is refused with a toast rather than being saved as a copy.
                if (doodleView.getItemCount() == 0) {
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

    @Override
    public void onBackPressed() {
        if (doodleView == null || doodleView.getItemCount() == 0) {
            finish();
        } else if (DoodleParams.getDialogInterceptor() == null || !DoodleParams.getDialogInterceptor().interceptDialog(this, doodleView, DoodleParams.DialogType.SAVE)) {
            RecyclerHelper.showConfirmDialog(this, RecyclerHelper.getString(R.string.dx), new OnConfirmListener() {
                @Override
                public void onClick() {
                    finish();
                }
            }, true);
        }
    }
}
