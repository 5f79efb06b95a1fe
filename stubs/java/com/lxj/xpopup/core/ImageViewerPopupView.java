// Stand-in for XPopup 2.x's com.lxj.xpopup.core.ImageViewerPopupView: shows the images one page at a
// time on black, through the loader, from the given position; a fling left or right
// turns the page and tells the srcView-update listener; a tap dismisses. It holds a "save" TextView
// with the app's id R.id.aaz (hidden unless asked for) that callers may wire up.
// updateSrcView(view) has nothing to update: no open or close animation starts from the view.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dashubao.ebook.app.R;

import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.util.List;

public class ImageViewerPopupView extends BasePopupView {
    private List<Object> urls;
    private int position;
    private OnSrcViewUpdateListener srcViewUpdateListener;
    private XPopupImageLoader loader;
    private boolean showSaveButton = true;
    private ImageView photo;
    private TextView indicator;

    public ImageViewerPopupView(Context context) {
        super(context);
    }

    public void setImages(ImageView srcView, List<Object> urls, int position, OnSrcViewUpdateListener srcViewUpdateListener, XPopupImageLoader loader, boolean showSaveButton) {
        this.urls = urls;
        this.position = position;
        this.srcViewUpdateListener = srcViewUpdateListener;
        this.loader = loader;
        this.showSaveButton = showSaveButton;
    }

    public void updateSrcView(ImageView srcView) {
    }

    @Override
    protected View createContentView() {
        FrameLayout root = new FrameLayout(getContext());
        root.setBackgroundColor(Color.BLACK);
        root.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // A plain ImageView without pinch zoom, unlike XPopup's viewer, whose pages are zoomable
        // photo views.
        photo = new ImageView(getContext());
        photo.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(photo, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        indicator = new TextView(getContext());
        indicator.setTextColor(Color.WHITE);
        indicator.setPadding(pad, pad, pad, pad);
        root.addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.LEFT));
        TextView save = new TextView(getContext());
        // This save button has no click handler, so tapping it does nothing unless the caller
        // wires it up; XPopup's own viewer saves the shown image to the gallery itself when its
        // save button is tapped.
        save.setId(R.id.aaz);
        save.setText("保存");
        save.setTextColor(Color.WHITE);
        save.setPadding(pad, pad, pad, pad);
        save.setVisibility(showSaveButton ? VISIBLE : GONE);
        root.addView(save, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
        final GestureDetector gestures = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                dismiss();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    // One fling turns one page at once with no slide, unlike XPopup's ViewPager
                    // pages, which follow the finger while dragged.
                    showPage(position + (velocityX < 0 ? 1 : -1));
                }
                return true;
            }
        });
        photo.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestures.onTouchEvent(event);
            }
        });
        showPage(position);
        return root;
    }

    private void showPage(int page) {
        if (page < 0 || page >= urls.size()) {
            return;
        }
        boolean turned = page != position;
        position = page;
        loader.loadImage(page, urls.get(page), photo);
        indicator.setText(urls.size() > 1 ? (page + 1) + "/" + urls.size() : "");
        if (turned && srcViewUpdateListener != null) {
            srcViewUpdateListener.onSrcViewUpdate(this, page);
        }
    }
}
