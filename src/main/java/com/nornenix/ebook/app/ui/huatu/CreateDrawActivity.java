/*
 * Runs a full-screen drawing editor: an AdvancedDoodleView is placed over an optional bitmap named
 * by the intent's "source" extra, and the result is written out as a PNG. init fixes the target
 * path and whether a source exists, initView builds the doodle view from them, and initData then
 * sets up two tool popups whose seek bars and radio group push brush size, alpha and color into
 * the doodle view. Tapping pen or eraser switches tools, and tapping the active one again opens
 * its popup. savedRecordCount links saving to exiting: leaving skips the confirmation only when
 * the record count matches the count at the last successful save.
 */
package com.nornenix.ebook.app.ui.huatu;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import androidx.annotation.Nullable;

import com.nornenix.ebook.app.ui.BaseActivity;
import com.comic.audit.view.AdvancedDoodleView;
import com.dashubao.ebook.app.R;

import com.nornenix.ebook.app.manager.PathManager;
import app.common.RecyclerHelper;
import com.nornenix.ebook.app.utils.BitmapUtils;
import com.nornenix.ebook.app.utils.DensityUtils;
import app.shared.base.common.util.ImmersiveHelper;
import app.common.NoDoubleClickListener;
import app.common.toast.ToastUtils;
import shared.dialog.tip.OnConfirmListener;
import com.doodle.core.listener.OnDrawChangedListener;
import com.doodle.core.util.FileNameUtils;

import java.io.File;
import java.io.FileOutputStream;

public class CreateDrawActivity extends BaseActivity implements View.OnClickListener,OnDrawChangedListener {
    /**
     * ARGB colors picked by the color radio group; COLOR_BLACK is the fallback for any id the
     * listener does not recognize.
     */
    public static final int COLOR_BLACK = Color.parseColor("#ff000000");
    public static final int COLOR_RED = Color.parseColor("#ffff4444");
    public static final int COLOR_GREEN = Color.parseColor("#ff99cc00");
    public static final int COLOR_ORANGE = Color.parseColor("#ffffbb33");
    public static final int COLOR_BLUE = Color.parseColor("#ff33b5e5");
    /**
     * Passed to showToolPopup and applyBrushSize to pick which popup and preview to use, and
     * forwarded unchanged to doodleView.setPaintSize.
     */
    private static final int MODE_STROKE_WIDTH = 2;
    private static final int MODE_SIZE_WIDTH = 1;

    public ImageView redoButton, undoButton, penButton, eraserButton;

    public View toolbarView, strokePanelView, sizePanelView;
    public PopupWindow strokePopup, sizePopup;

    public SeekBar strokeWidthSeekBar, alphaSeekBar, sizeSeekBar;
    public RadioGroup colorGroup;
    public ImageView strokePreview, alphaPreview, sizePreview;
    /**
     * Intrinsic width in pixels of a drawable resource; brush previews are sized as a percentage
     * of it.
     */
    public int previewBaseSize;
    public AdvancedDoodleView doodleView;

    public ImmersiveHelper immersiveHelper;
    /**
     * True only when the intent carried a "source" path; saveDrawing then writes under a fresh
     * name and deletes the old file.
     */
    public boolean hasSourceFile;
    /**
     * Record count of the doodle view at the last successful save; starts at 0.
     */
    public int savedRecordCount;
    /**
     * Target PNG path; saveDrawing may replace it with a new name and puts the old one back if the
     * write fails.
     */
    public String filePath;

    /**
     * initView reads hasSourceFile and filePath, so they must be set here first; without a
     * "source" extra the target is a newly generated name in the draw directory.
     */
    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        super.init(savedInstanceState);
        Intent intent = getIntent();
        if(intent.hasExtra("source")){
            filePath = intent.getStringExtra("source");
            hasSourceFile = true;
        }else{
            filePath = PathManager.getInstance().getDrawPath()+"/"+ FileNameUtils.createName()+".png";
        }
    }

    @Override
    public void initData() {
        super.initData();
        // The base size must be read before the popups, because each popup calls applyBrushSize
        // while setting its starting progress; those calls also reach doodleView.setPaintSize, so
        // this relies on doodleView already existing.
        initPreviewBaseSize();
        initStrokePopup();
        initSizePopup();
    }

    @Override
    public int getLayoutId() {
        return R.layout.a6;
    }

    @Override
    public void initView() {
        super.initView();
        FrameLayout containerLayout = findViewById(R.id.br);

        Bitmap controlBitmap = null;
        if(hasSourceFile){
            controlBitmap = BitmapUtils.loadBitmap(filePath,this);
        }
        doodleView = new AdvancedDoodleView(this,controlBitmap);
        doodleView.setOnDrawChangedListener(this);
        // Index 0 makes the doodle view the first child of the FrameLayout, so it is drawn beneath
        // the toolbar and the other children from the layout.
        containerLayout.addView(doodleView,0);

        toolbarView = findViewById(R.id.k8);
        penButton = findViewById(R.id.k7);
        eraserButton = findViewById(R.id.k6);
        undoButton = findViewById(R.id.ka);
        redoButton = findViewById(R.id.k9);

        penButton.setOnClickListener(this);
        eraserButton.setOnClickListener(this);
        undoButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);

        // These two buttons go to noDoubleClickListener instead of onClick; one exits with
        // confirmation and the other saves.
        findViewById(R.id.k4).setOnClickListener(noDoubleClickListener);
        findViewById(R.id.k_).setOnClickListener(noDoubleClickListener);
        // The pen button starts highlighted, but doodleView's own mode is not changed here.
        selectToolButton(penButton);
    }


    @Override
    public void onBackPressed() {
        // Back uses the same unsaved-changes check as the close button.
        exitWithConfirm();
    }

    @Override
    public void onDrawChanged() {
        // Undo and redo are dimmed to 0.4 alpha when there is nothing to undo or redo, and made
        // fully opaque otherwise.
        if (doodleView.getStrokeRecordCount()>0) {
            undoButton.setAlpha(1.0f);
        } else {
            undoButton.setAlpha(0.4f);
        }
        if (doodleView.getRedoCount()>0) {
            redoButton.setAlpha(1.0f);
        } else {
            redoButton.setAlpha(0.4f);
        }
    }

    @Override
    public void onClick(View view) {
        // Eraser and pen act as toggles: the first tap selects the tool by setting its stroke type
        // (1 for eraser, 2 for pen), and a tap while that tool is already active in edit mode 1
        // opens its settings popup instead. Both cases then force edit mode 1 and highlight the
        // button.
        switch (view.getId()) {
            case R.id.k6: {
                if (doodleView.getEditMode()==1&&doodleView.getStrokeType()==1) {
                    showToolPopup(view, MODE_SIZE_WIDTH);
                } else {
                    doodleView.setStrokeType(1);
                }
                doodleView.setEditMode(1);
                selectToolButton(eraserButton);
                break;
            }
            case R.id.k7: {
                if (doodleView.getEditMode()==1&&doodleView.getStrokeType()!=1) {
                    // The stroke popup anchors to the whole toolbar, while the eraser's size popup
                    // anchors to the eraser button itself.
                    showToolPopup(toolbarView, MODE_STROKE_WIDTH);
                } else {
                    doodleView.setStrokeType(2);
                }
                doodleView.setEditMode(1);
                selectToolButton(penButton);
                break;
            }
            case R.id.k9:
                doodleView.redo();
                break;
            case R.id.ka:
                doodleView.undo();
                break;
            default:
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Flags are reapplied each time the window regains focus, not only once.
        if(hasFocus){
            applyImmersiveMode();
        }
    }

    @Override
    public boolean isSwipeBackEnable() {
        return false;
    }

    public void applyImmersiveMode() {
        // The helper is created on first use and reused afterwards.
        if(immersiveHelper == null){
            immersiveHelper = new ImmersiveHelper(this);
        }
        immersiveHelper.apply();
        getWindow().getDecorView().setSystemUiVisibility(getSystemUiFlags(1));
    }

    /**
     * Mode 1 hides the navigation and status bars, mode 2 hides only the status bar with a
     * fullscreen layout, and mode 3 hides only navigation. Any mode, including unknown ones or API
     * levels below Jelly Bean where the switch is skipped, still gets LAYOUT_STABLE and
     * IMMERSIVE_STICKY. Only mode 1 is used here.
     */
    public final int getSystemUiFlags(int mode) {
        int flags = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            switch (mode) {
                case 1:
                    flags = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
                    break;
                case 2:
                    flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;
                    break;
                case 3:
                    flags = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                    break;
                default:
                    break;
            }
        }
        return flags | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
    }

    public final void initPreviewBaseSize() {
        Drawable drawable = getResources().getDrawable(R.drawable.x);
        previewBaseSize = drawable.getIntrinsicWidth();
    }

    public final void initSizePopup() {
        sizePanelView = View.inflate(this, R.layout.j8, null);
        sizePreview = sizePanelView.findViewById(R.id.a7i);
        sizeSeekBar = sizePanelView.findViewById(R.id.a7v);

        sizePopup = new PopupWindow(this);
        sizePopup.setContentView(sizePanelView);
        sizePopup.setWidth(DensityUtils.dpToPx(300.0F));
        sizePopup.setHeight(DensityUtils.dpToPx(90.0F));
        sizePopup.setFocusable(true);
        sizePopup.setBackgroundDrawable(new BitmapDrawable());
        sizePopup.setAnimationStyle(R.style.s9);

        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int sizeWidth, boolean fromUser) {
                applyBrushSize(sizeWidth, MODE_SIZE_WIDTH);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // When 30 differs from the current progress this fires onProgressChanged, which applies
        // the eraser size and its preview through applyBrushSize.
        sizeSeekBar.setProgress(30);
    }

    public final void initStrokePopup() {
        strokePanelView = View.inflate(this, R.layout.j9, null);
        strokePreview = strokePanelView.findViewById(R.id.a7i);
        alphaPreview = strokePanelView.findViewById(R.id.a7f);
        strokeWidthSeekBar = strokePanelView.findViewById(R.id.a7v);
        alphaSeekBar = strokePanelView.findViewById(R.id.a7g);
        colorGroup = strokePanelView.findViewById(R.id.a7o);

        strokePopup = new PopupWindow(this);
        strokePopup.setContentView(strokePanelView);
        strokePopup.setWidth(DensityUtils.dpToPx(300.0F));
        strokePopup.setHeight(DensityUtils.dpToPx(225.0F));
        strokePopup.setFocusable(true);
        strokePopup.setBackgroundDrawable(new BitmapDrawable());
        strokePopup.setAnimationStyle(R.style.s9);

        colorGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int color;
                // Each radio id maps to one constant; any other id, including -1 when nothing is
                // checked, yields black.
                if (checkedId == R.id.a7p) {
                    color = COLOR_RED;
                } else if (checkedId == R.id.a7l) {
                    color = COLOR_GREEN;
                } else if (checkedId == R.id.a7m) {
                    color = COLOR_ORANGE;
                } else if (checkedId == R.id.a7k) {
                    color = COLOR_BLUE;
                } else {
                    color = COLOR_BLACK;
                }
                doodleView.setStrokeColor(color);
            }
        });
        strokeWidthSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int strokeWidth, boolean fromUser) {
                applyBrushSize(strokeWidth, MODE_STROKE_WIDTH);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // The listener is attached before setting 6, so the starting pen width reaches the doodle
        // view and its preview.
        strokeWidthSeekBar.setProgress(6);
        alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int alpha, boolean fromUser) {
                // A progress p becomes 255 * p / 100 in integer math: 50 gives 12750 / 100 = 127,
                // and 100 gives 255. The same value goes to both the doodle view and the preview.
                alpha = 255 * alpha / 100;
                doodleView.setStrokeAlpha(alpha);
                alphaPreview.setAlpha(alpha);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Progress 100 starts strokes at full opacity, 255.
        alphaSeekBar.setProgress(100);
    }

    public final void showToolPopup(View itemView, int mode) {
        if (mode == MODE_STROKE_WIDTH) {
            // A negative 50 dp y-offset lifts the stroke popup up over the bottom of its anchor.
            strokePopup.showAsDropDown(itemView, 0, -DensityUtils.dpToPx(50.0F));
        } else {
            sizePopup.showAsDropDown(itemView, 0, 0);
        }
    }

    public void applyBrushSize(int progress, int mode) {
        // Progress 0 is treated as 1. Example with previewBaseSize 60 and progress 6: size =
        // round(0.6 * 6) = round(3.6) = 4, and margin = (60 - 4) / 2 = 28, so a 4 px square sits
        // centred in a 60 px box. The halving is integer division before Math.round, so an odd
        // difference loses half a pixel.
        progress = (progress > 1 ? progress : 1);
        int size = Math.round(previewBaseSize / 100F * progress);
        int margin = Math.round((previewBaseSize - size) / 2);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.setMargins(margin, margin, margin, margin);
        if (mode == MODE_STROKE_WIDTH) {
            strokePreview.setLayoutParams(params);
        } else {
            sizePreview.setLayoutParams(params);
        }
        // The doodle view receives the computed pixel size, not the raw progress.
        doodleView.setPaintSize(size, mode);
    }


    public final void selectToolButton(ImageView curButton) {
        // Both tool buttons are dimmed to 0.4 first, so only the button passed in ends up opaque.
        penButton.setAlpha(0.4f);
        eraserButton.setAlpha(0.4f);
        curButton.setAlpha(1.0f);
    }
    
    public NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            int id = v.getId();
            if (id == R.id.k4) {
                exitWithConfirm();
            } else if (id == R.id.k_) {
                trySaveDrawing();
            }
        }
    };


    public final void trySaveDrawing() {
        // With nothing recorded, a toast is shown and no file is written.
        if (doodleView.getRecordCount() == 0) {
            ToastUtils.show(R.string.dy);
        } else {
            saveDrawing();
        }
    }
    /**
     * 带确认提示的退出当前页面
     */
    public final void exitWithConfirm() {
        // Example: after a save at 5 records, one more stroke gives 6, which differs from 5 and
        // shows the dialog; with no further drawing the counts match and the page closes directly.
        int recordCount = doodleView.getRecordCount();
        if(recordCount == 0){
            finish();
        }else{
            if(savedRecordCount==doodleView.getRecordCount()){
                finish();
            }else{
                showExitDialog();
            }
        }
    }

    /**
     * 弹出退出提示
     */
    public final void showExitDialog() {
        // The confirm callback finishes the activity.
        RecyclerHelper.showConfirmDialog(this, RecyclerHelper.getString(R.string.dx), new OnConfirmListener() {
            @Override
            public void onClick() {
                CreateDrawActivity.this.finish();
            }
        }, null, true);
    }

    public File writeBitmapToFile(String filePath){
        // The bitmap is recycled after compressing, so it must not be used again once this call
        // returns.
        Bitmap bitmap = doodleView.getResultBitmap();

        try {
            File fileDir = new File(filePath);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            File file = new File(filePath);
            if(!file.exists()){
                file.createNewFile();
            }else{
                file.delete();
            }
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
            bitmap.recycle();
            return file;
        } catch (Exception e1) {
            return null;
        }
    }

    public final void saveDrawing() {
        try {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(RecyclerHelper.getString(R.string.e1));
            // The write below runs on the calling thread between show and dismiss.
            progressDialog.show();

            // An edited source file is saved under a new name and deleted once that write succeeds.
            // hasSourceFile stays true, so each later save also removes the file written by the
            // previous save.
            String oldFilePath = filePath;
            if (hasSourceFile) {
                try {
                    filePath = PathManager.getInstance().getDrawPath()+"/"+ FileNameUtils.createName()+".png";
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            // Only a non-null file that exists counts as success.
            File file = writeBitmapToFile(filePath);
            progressDialog.dismiss();
            if (file!=null&&file.exists()) {
                if (hasSourceFile) {
                    new File(oldFilePath).delete();//删除旧文件
                }
                ToastUtils.show(R.string.e2);
                DrawProjectFragment.notifyImagesChanged();
                // Recording the count here lets exitWithConfirm close without asking until more
                // changes are made.
                savedRecordCount = doodleView.getRecordCount();
            } else {
                // On failure the previous path is restored, so a source file stays the target and
                // is not deleted.
                filePath = oldFilePath;
                ToastUtils.show(R.string.e0);
            }
        } catch (Exception e) {
            // Exceptions are printed and not rethrown, so a failed save leaves the activity open.
            e.printStackTrace();
        }
    }
}
