/*
 * Lets the user place text on the image named by the "filePath" extra and save the result as a new
 * JPEG. With the TEXT pen, a tap reaches onCreateSelectableItem, which asks for text and adds it
 * at the tap point as a selected DoodleText. While an item is selected, a pinch resizes it through
 * TextTouchDetector. A popup built on first use sets the color and size for later text. Saving,
 * confirmed exit and hiding the system bars work as in MosaicActivity.
 */
package com.nornenix.ebook.app.ui.huatu;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.nornenix.ebook.app.manager.PathManager;
import app.common.RecyclerHelper;
import app.shared.base.common.util.ImmersiveHelper;
import app.common.KeyboardUtils;
import app.common.toast.ToastUtils;
import shared.dialog.tip.OnConfirmListener;

import com.nornenix.ebook.app.ui.BaseActivity;
import com.comic.audit.doodle.DoodleParams;
import com.comic.audit.doodle.DoodleView;
import com.dashubao.ebook.app.R;

import cn.forward.androids.ScaleGestureDetectorApi27;
import cn.forward.androids.utils.ImageUtils;
import cn.forward.androids.utils.Util;
import cn.hzw.doodle.DoodleColor;
import cn.hzw.doodle.DoodleOnTouchGestureListener;
import cn.hzw.doodle.DoodlePen;
import cn.hzw.doodle.DoodleShape;
import cn.hzw.doodle.DoodleText;
import cn.hzw.doodle.DoodleTouchDetector;
import cn.hzw.doodle.core.IDoodle;
import cn.hzw.doodle.core.IDoodleItem;
import cn.hzw.doodle.core.IDoodleListener;
import cn.hzw.doodle.core.IDoodleSelectableItem;
import cn.hzw.doodle.dialog.DialogController;
import com.doodle.core.util.FileNameUtils;

import java.io.File;
import java.io.FileOutputStream;

public class ScaleTextActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Opaque ARGB colors offered by the style popup's radio group.
     */
    public static final int colorBlack = 0xff000000;
    public static final int colorRed = 0xffff4444;
    public static final int colorGreen = 0xff99cc00;
    public static final int colorOrange = 0xffffbb33;
    public static final int colorBlue = 0xff33b5e5;

    public ImmersiveHelper immersiveHelper;
    /**
     * Kept as a field so the text dialog can select the new item through getTouchDetector.
     */
    public DoodleOnTouchGestureListener textTouchDetector;

    /**
     * The popup and its views stay null until the style button is first pressed.
     */
    public View popupView;
    public PopupWindow stylePopup;
    public RadioGroup colorGroup;
    public SeekBar sizeSeekBar;

    public DoodleView doodleView;
    public View bottomPanel;

    @Override
    public boolean isSwipeBackEnable() {
        return false;
    }

    /**
     * With no items the activity closes at once. Otherwise an installed interceptor may handle the
     * SAVE case, and only without one is a confirm dialog shown, whose confirm closes the
     * activity.
     */
    public final void exitWithConfirm() {
        if (doodleView.getAllItem() == null || doodleView.getItemCount() == 0) {
            finish();
        } else if (com.comic.audit.doodle.DoodleParams.getDialogInterceptor() == null || !DoodleParams.getDialogInterceptor().interceptDialog(this, doodleView, DoodleParams.DialogType.SAVE)) {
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
                // Saves without first checking the item count.
                doodleView.save();
                break;
            case R.id.k7:
                // The popup is built once and then reused. It opens at the bottom panel's left
                // edge, lifted by 50 dp.
                if (stylePopup == null) {
                    initStylePopup();
                }
                stylePopup.showAsDropDown(bottomPanel, 0, -Util.dp2px(this, 50));
                break;
            case R.id.gu:
                doodleView.clear();
                break;
            default:
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            enterImmersiveMode();
        }
    }

    /**
     * Makes the same flag choice as MosaicActivity. Type 1 hides both bars, type 2 lays out full
     * screen and hides the status bar, and type 3 hides the navigation bar. Anything else, or a
     * device before Jelly Bean, keeps LAYOUT_STABLE, and IMMERSIVE_STICKY is always added.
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
     * Runs on each focus gain. The helper is created once, then the type 1 flags are set.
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
        return R.layout.b2;
    }

    public final void initStylePopup() {
        popupView = View.inflate(this, R.layout.j7, null);
        sizeSeekBar = popupView.findViewById(R.id.a7v);
        colorGroup = popupView.findViewById(R.id.a7o);
        // This check comes before the listener is attached, so it does not change the doodle's
        // color; the red set in initView stays until the user picks a color.
        colorGroup.check(R.id.a7p);

        stylePopup = new PopupWindow(this);
        stylePopup.setContentView(popupView);
        // The popup has a fixed 300 x 180 dp size and is focusable, so it takes input while shown.
        stylePopup.setWidth(Util.dp2px(this, 300));
        stylePopup.setHeight(Util.dp2px(this, 180));
        stylePopup.setFocusable(true);
        stylePopup.setBackgroundDrawable(new BitmapDrawable());
        stylePopup.setAnimationStyle(R.style.s9);

        colorGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An unknown id falls back to black. Each pick applies a new DoodleColor to text
                // added afterwards, while existing text keeps the copy of the color it was created
                // with.
                int colorInt = colorBlack;
                switch (checkedId) {
                    case R.id.a7j:
                        colorInt = colorBlack;
                        break;
                    case R.id.a7p:
                        colorInt = colorRed;
                        break;
                    case R.id.a7l:
                        colorInt = colorGreen;
                        break;
                    case R.id.a7m:
                        colorInt = colorOrange;
                        break;
                    case R.id.a7k:
                        colorInt = colorBlue;
                        break;
                }
                doodleView.setColor(new DoodleColor(colorInt));
            }
        });


        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is used directly as the doodle size, so the bar's range is the size
                // range.
                doodleView.setSize(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // This is set after the listener so that size 50 is applied, matching onReady; if the bar
        // already reads 50, the listener is not called.
        sizeSeekBar.setProgress(50);
    }

    @Override
    public void initView() {
        super.initView();
        // Without a path or a decodable image, the activity closes before doodleView exists.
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
                    okhttp3.internal.Util.closeQuietly(outputStream);
                }
            }

            @Override
            public void onReady(IDoodle doodle) {
                // The starting size is 50, the same value the size bar applies when its popup is
                // built.
                doodle.setSize(50);
            }

            public void showSaveError() {
                ToastUtils.show(R.string.e0);
            }
        });

        textTouchDetector = new TextTouchDetector(doodleView, new DoodleOnTouchGestureListener.ISelectionListener() {
            @Override
            public void onCreateSelectableItem(final IDoodle doodle, float touchX, float touchY) {
                // Taps with any other pen create nothing; initView sets TEXT, and nothing in this
                // file changes it.
                if (doodle.getPen() != DoodlePen.TEXT) {
                    return;
                }
                // The first listener confirms and the second cancels; both hide the keyboard.
                DialogController.showInputTextDialog(ScaleTextActivity.this, null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        KeyboardUtils.hideKeyboard(ScaleTextActivity.this);
                        // The entered text comes from the view's tag, and after trimming, blank
                        // text adds nothing.
                        String text = "" + v.getTag();
                        text = text.trim();
                        if (TextUtils.isEmpty(text)) {
                            return;
                        }
                        // The new shape takes the tap position and the doodle's size and color at
                        // the time of the tap.
                        DoodleText textShape = new DoodleText(doodle, text, doodle.getSize(), doodle.getColor().copy(), touchX, touchY);
                        // Selecting the new text lets the next pinch resize it through
                        // TextTouchDetector, and refresh redraws the doodle with it.
                        doodle.addItem(textShape);
                        getTouchDetector(ScaleTextActivity.this).setSelectedItem(textShape);
                        doodle.refresh();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        KeyboardUtils.hideKeyboard(ScaleTextActivity.this);
                    }
                });
            }

            @Override
            public void onSelectedItem(IDoodle doodle, IDoodleSelectableItem item, boolean selected) {
            }
        });
        // Wraps the text listener in the gesture detector the view uses by default.
        DoodleTouchDetector dynamicDefaultTouchDetector = new DoodleTouchDetector(this, textTouchDetector);
        doodleView.setDefaultTouchDetector(dynamicDefaultTouchDetector);

        doodleView.setPen(DoodlePen.TEXT);
        doodleView.setShape(DoodleShape.HAND_WRITE);
        // The initial color is pure red, which differs from the popup's lighter colorRed until the
        // user picks a color.
        doodleView.setColor(new DoodleColor(0xffff0000));

        ((ViewGroup) findViewById(R.id.m4)).addView(doodleView);

        // bottomPanel is the popup's anchor, so it must be found here before the style button can
        // open the popup.
        bottomPanel = findViewById(R.id.k8);
        findViewById(R.id.m0).setOnClickListener(this);
        findViewById(R.id.m1).setOnClickListener(this);
        findViewById(R.id.k7).setOnClickListener(this);
        findViewById(R.id.gu).setOnClickListener(this);
    }

    /**
     * Overrides onScale so that, while getSelectedItem() returns a shape, each gesture multiplies that shape's size by
     * gesture.getScaleFactor() and is consumed. Otherwise the base handling runs. The factor compounds: size 40
     * after factors 1.5 and 2 becomes 120.
     */
    public static class TextTouchDetector extends DoodleOnTouchGestureListener {
        public TextTouchDetector(DoodleView doodleView, ISelectionListener listener) {
            super(doodleView, listener);
        }

        @Override
        public boolean onScale(ScaleGestureDetectorApi27 gesture) {
            if (getSelectedItem() != null) {
                IDoodleItem shape = getSelectedItem();
                shape.setSize(shape.getSize() * gesture.getScaleFactor());
                return true;
            } else {
                return super.onScale(gesture);
            }
        }

    }

    /**
     * Lets the inner dialog listener reach the detector. It is null until initView sets it, and
     * stays null if initView closes early.
     */
    public static DoodleOnTouchGestureListener getTouchDetector(ScaleTextActivity activity) {
        return activity.textTouchDetector;
    }

    /**
     * Returns the activity's doodle view, which is null before initView builds it or when initView
     * closes early.
     */
    public static DoodleView getDoodleView(ScaleTextActivity activity) {
        return activity.doodleView;
    }

}
