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
import d.g.a.c.b;
import d.g.a.c.d_2;
import d.g.a.c.g_2;
import d.g.a.c.j_2;
import d.g.a.c.l_2;
import d.g.a.e.a_2;
import d.g.a.e.c_2;
import shared.dialog.tip.OnConfirmListener;

/**
 * Doodle editor over a gallery photo, opened with DoodleParams: free-hand pen in the given colour
 * and size (in unit sizes), pinch to zoom, clear, and save into the works folder like the mosaic
 * and text screens.
 */
public class DoodleActivity extends BaseActivity implements View.OnClickListener {
    public static final String KEY_PARAMS = "key_doodle_params";

    public DoodleParams params;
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
        Bitmap bitmap = params == null || TextUtils.isEmpty(params.imagePath) ? null : a_2.e(params.imagePath, this);
        if (bitmap == null) {
            finish();
            return;
        }
        if (params.fullScreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        doodleView = new DoodleView(this, bitmap, new d.g.a.b.e_2() {
            @Override
            public void a(d.g.a.b.a_2 doodle, Bitmap result, Runnable finishCallback) {
                File saveFile = new File(PathManager.getInstance().getDrawPath(), c_2.a() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(saveFile)) {
                    result.compress(Bitmap.CompressFormat.JPEG, 95, out);
                    a_2.a(getContentResolver(), saveFile.getAbsolutePath());
                    ToastUtils.show(R.string.e2);
                    DrawProjectFragment.notifyImagesChanged();
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.show(R.string.e0);
                }
            }

            @Override
            public void b(d.g.a.b.a_2 doodle) {
                doodle.setSize(params.paintSize * doodle.getUnitSize());
            }
        });
        doodleView.setPen(g_2.BRUSH);
        doodleView.setShape(j_2.HAND_WRITE);
        doodleView.setColor(new b(params.paintColor));
        d_2 gestureListener = new d_2(doodleView, null);
        gestureListener.s(params.scalable);
        doodleView.setDefaultTouchDetector(new l_2(this, gestureListener));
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
