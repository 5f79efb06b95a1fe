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

import d.g.a.b.a_2;
import d.g.a.b.c_2;
import d.g.a.b.e_2;
import d.g.a.b.f_2;
import d.g.a.b.g_2;
import d.g.a.c.b;
import d.g.a.c.j_2;
import d.g.a.c.l_2;

/**
 * Doodle surface over a picture: the picture is shown fitted and centred, items (paths, texts) are
 * kept in picture coordinates and drawn over it; save() renders picture plus items for saving.
 */
public class DoodleView extends View implements a_2 {
    private final Bitmap bitmap;
    private final e_2 listener;
    private final List<c_2> items = new ArrayList<>();
    private l_2 touchDetector;
    private f_2 pen = d.g.a.c.g_2.BRUSH;
    private b color = new b(Color.RED);
    private float unitSize;
    private float size;
    private float fitScale = 1f;
    private float scale = 1f;
    private float translateX;
    private float translateY;
    private boolean ready;

    public DoodleView(Context context, Bitmap bitmap, e_2 listener) {
        super(context);
        this.bitmap = bitmap;
        this.listener = listener;
        unitSize = context.getResources().getDisplayMetrics().density;
        size = 6 * unitSize;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w == 0 || h == 0) {
            return;
        }
        fitScale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        scale = fitScale;
        translateX = (w - bitmap.getWidth() * fitScale) / 2;
        translateY = (h - bitmap.getHeight() * fitScale) / 2;
        unitSize = getResources().getDisplayMetrics().density / fitScale;
        if (!ready) {
            ready = true;
            size = 6 * unitSize;
            listener.b(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(translateX, translateY);
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmap, 0, 0, null);
        for (c_2 item : items) {
            item.draw(canvas);
        }
        g_2 selected = touchDetector == null ? null : touchDetector.getListener().o();
        if (selected != null) {
            Paint frame = new Paint();
            frame.setStyle(Paint.Style.STROKE);
            frame.setStrokeWidth(unitSize);
            frame.setColor(Color.GRAY);
            canvas.drawRect(selected.getBounds(), frame);
        }
        pen.c(canvas, this);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchDetector != null && touchDetector.onTouchEvent(event);
    }

    public void setDefaultTouchDetector(l_2 detector) {
        touchDetector = detector;
    }

    /** Hands a copy of the picture with every item drawn on it to the listener. */
    public void save() {
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        for (c_2 item : items) {
            item.draw(canvas);
        }
        listener.a(this, result, this::a);
    }

    /** Removes every item. */
    public void clear() {
        if (touchDetector != null) {
            touchDetector.getListener().r(null);
        }
        items.clear();
        a();
    }

    @Override
    public void b(c_2 item) {
        items.add(item);
        a();
    }

    @Override
    public void a() {
        invalidate();
    }

    @Override
    public List<c_2> getAllItem() {
        return items;
    }

    public int getItemCount() {
        return items.size();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setPen(f_2 pen) {
        this.pen = pen;
    }

    @Override
    public f_2 getPen() {
        return pen;
    }

    /** Only the hand-written shape exists: every drag with a drawing pen makes a free-hand path. */
    public void setShape(j_2 shape) {
    }

    public void setColor(b color) {
        this.color = color;
    }

    @Override
    public b getColor() {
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
        return (viewX - translateX) / scale;
    }

    @Override
    public float toImageY(float viewY) {
        return (viewY - translateY) / scale;
    }

    /** Zooms between the fitted size and four times it, keeping (px, py) in place. */
    @Override
    public void zoom(float factor, float px, float py) {
        float newScale = Math.max(fitScale, Math.min(fitScale * 4, scale * factor));
        factor = newScale / scale;
        translateX = px - (px - translateX) * factor;
        translateY = py - (py - translateY) * factor;
        scale = newScale;
        if (scale == fitScale) {
            translateX = (getWidth() - bitmap.getWidth() * fitScale) / 2;
            translateY = (getHeight() - bitmap.getHeight() * fitScale) / 2;
        }
        invalidate();
    }
}
