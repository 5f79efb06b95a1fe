/*
 * Draws the picture and the items with one transform: translate by (translateX, translateY), then
 * scale. toImageX and toImageY invert that transform for touch input, and zoom changes it.
 * onSizeChanged computes the fitted transform, and on the first non-zero layout it also sets the
 * default size and calls onReady. Touches reach a DoodleTouchDetector only after
 * setDefaultTouchDetector. Until then the view ignores them, and no selection frame is drawn.
 */
package com.comic.audit.doodle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import cn.hzw.doodle.DoodleColor;
import cn.hzw.doodle.DoodlePen;
import cn.hzw.doodle.DoodleShape;
import cn.hzw.doodle.DoodleTouchDetector;
import cn.hzw.doodle.core.IDoodle;
import cn.hzw.doodle.core.IDoodleItem;
import cn.hzw.doodle.core.IDoodleListener;
import cn.hzw.doodle.core.IDoodlePen;
import cn.hzw.doodle.core.IDoodleSelectableItem;

/**
 * Doodle surface over a picture: the picture is shown fitted and centred, items (paths, texts) are
 * kept in picture coordinates and drawn over it; save() renders picture plus items for saving.
 */
public class DoodleView extends View implements IDoodle {
    private final Bitmap bitmap;
    private final IDoodleListener listener;
    private final List<IDoodleItem> items = new ArrayList<>();
    private DoodleTouchDetector touchDetector;
    private IDoodlePen pen = DoodlePen.BRUSH;
    private DoodleColor color = new DoodleColor(Color.RED);
    private float unitSize;
    private float size;
    /**
     * The scale at which the whole bitmap fits the view. zoom keeps scale between this value and
     * four times it.
     */
    private float fitScale = 1f;
    private float scale = 1f;
    private float translateX;
    private float translateY;
    private boolean ready;

    public DoodleView(Context context, Bitmap bitmap, IDoodleListener listener) {
        super(context);
        this.bitmap = bitmap;
        this.listener = listener;
        // This is a provisional value from before layout. onSizeChanged replaces it with a value
        // measured in bitmap pixels.
        unitSize = context.getResources().getDisplayMetrics().density;
        size = 6 * unitSize;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w == 0 || h == 0) {
            return;
        }
        // For example, a 1080x1920 view showing a 2160x1440 bitmap gives min(0.5, 1.333) = 0.5.
        // Then translateX = (1080 - 1080) / 2 = 0 and translateY = (1920 - 720) / 2 = 600.
        fitScale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        scale = fitScale;
        translateX = (w - bitmap.getWidth() * fitScale) / 2;
        translateY = (h - bitmap.getHeight() * fitScale) / 2;
        // Dividing by fitScale makes one unit, in bitmap coordinates, show as one dp on screen at
        // the fitted size. With density 3 and fitScale 0.5, a unit is 6 bitmap pixels.
        unitSize = getResources().getDisplayMetrics().density / fitScale;
        // Later size changes still refit and reset the zoom, but they keep the user's pen size and
        // do not call onReady again.
        if (!ready) {
            ready = true;
            size = 6 * unitSize;
            listener.onReady(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A bitmap point x lands on screen at translateX + x * scale. Items are therefore drawn in
        // bitmap coordinates.
        canvas.save();
        canvas.translate(translateX, translateY);
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmap, 0, 0, null);
        for (IDoodleItem item : items) {
            item.draw(canvas);
        }
        // The frame is drawn inside the same transform, using the selected item's bitmap-space
        // bounds. Its stroke width is unitSize, so it stays about one dp wide at the fitted scale.
        IDoodleSelectableItem selected = touchDetector == null ? null : touchDetector.getListener().getSelectedItem();
        if (selected != null) {
            Paint frame = new Paint();
            frame.setStyle(Paint.Style.STROKE);
            frame.setStrokeWidth(unitSize);
            frame.setColor(Color.GRAY);
            canvas.drawRect(selected.getBounds(), frame);
        }
        pen.drawHelpers(canvas, this);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no detector the method returns false, so the view gets no further events of that
        // gesture.
        return touchDetector != null && touchDetector.onTouchEvent(event);
    }

    public void setDefaultTouchDetector(DoodleTouchDetector detector) {
        touchDetector = detector;
    }

    /** Hands a copy of the picture with every item drawn on it to the listener. */
    public void save() {
        // The copy is mutable so a Canvas can draw on it. Items are drawn with no view transform
        // because their coordinates are already in bitmap pixels, so the result is at full bitmap
        // resolution whatever the zoom.
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        for (IDoodleItem item : items) {
            item.draw(canvas);
        }
        listener.onSaved(this, result, this::refresh);
    }

    /** Removes every item. */
    public void clear() {
        if (touchDetector != null) {
            // The selection is cleared first so that onDraw does not frame an item that is no
            // longer in the list.
            touchDetector.getListener().setSelectedItem(null);
        }
        items.clear();
        refresh();
    }

    @Override
    public void addItem(IDoodleItem item) {
        items.add(item);
        refresh();
    }

    @Override
    public void refresh() {
        invalidate();
    }

    @Override
    public List<IDoodleItem> getAllItem() {
        // Returns the live list, so changes made through it show after the next refresh.
        return items;
    }

    public int getItemCount() {
        return items.size();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setPen(IDoodlePen pen) {
        this.pen = pen;
    }

    @Override
    public IDoodlePen getPen() {
        return pen;
    }

    /** Only the hand-written shape exists: every drag with a drawing pen makes a free-hand path. */
    public void setShape(DoodleShape shape) {
    }

    public void setColor(DoodleColor color) {
        this.color = color;
    }

    @Override
    public DoodleColor getColor() {
        return color;
    }

    @Override
    public void setSize(float size) {
        this.size = size;
    }

    @Override
    public float getSize() {
        return size;
    }

    @Override
    public float getUnitSize() {
        return unitSize;
    }

    @Override
    public float toImageX(float viewX) {
        // With translateX 0 and scale 0.5, view x 300 maps to bitmap x 600.
        return (viewX - translateX) / scale;
    }

    @Override
    public float toImageY(float viewY) {
        return (viewY - translateY) / scale;
    }

    /** Zooms between the fitted size and four times it, keeping (px, py) in place. */
    @Override
    public void zoom(float factor, float px, float py) {
        // The factor is recomputed as the ratio actually applied, so the pivot math below uses the
        // clamped change. For example, with fitScale 0.5, scale 1.8 and factor 2, the new scale is
        // capped at 2.0, so factor becomes about 1.111.
        float newScale = Math.max(fitScale, Math.min(fitScale * 4, scale * factor));
        factor = newScale / scale;
        // This keeps the pivot fixed: the bitmap point under (px, py) stays under it after
        // scaling.
        translateX = px - (px - translateX) * factor;
        translateY = py - (py - translateY) * factor;
        scale = newScale;
        // Back at the fitted scale, the picture is recentred exactly, which drops any offset left
        // by pivoted zooms.
        if (scale == fitScale) {
            translateX = (getWidth() - bitmap.getWidth() * fitScale) / 2;
            translateY = (getHeight() - bitmap.getHeight() * fitScale) / 2;
        }
        invalidate();
    }
}
