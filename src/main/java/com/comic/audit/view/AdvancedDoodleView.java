/*
 * Each touch gesture builds a Record in current, whose paint is made at ACTION_DOWN from the
 * settings of that moment. Setters therefore affect only strokes begun later. ACTION_UP moves the
 * record into records and empties redoRecords, so redo works only after undo and before any new
 * stroke. render repaints everything on each draw, and getResultBitmap reuses it to produce an
 * exported bitmap.
 */
package com.comic.audit.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.doodle.core.listener.OnDrawChangedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Sketch board: a white canvas, or a background picture fitted and centred, under a layer of
 * strokes. Stroke type 1 erases strokes (not the picture), 2 draws with the pen; each finished
 * stroke is a record that undo moves to the redo list.
 */
public class AdvancedDoodleView extends View {
    /**
     * When editMode holds any other value, onTouchEvent returns false and no stroke is recorded.
     */
    private static final int EDIT_STROKE = 1;
    private static final int STROKE_TYPE_ERASER = 1;
    private static final int STROKE_TYPE_DRAW = 2;

    private static class Record {
        final Path path = new Path();
        /**
         * Each record keeps its own paint, so later colour, alpha or size changes do not restyle
         * finished strokes.
         */
        final Paint paint;

        Record(Paint paint) {
            this.paint = paint;
        }
    }

    private final Bitmap background;
    private final List<Record> records = new ArrayList<>();
    private final List<Record> redoRecords = new ArrayList<>();
    private Record current;
    private OnDrawChangedListener listener;
    private int editMode = EDIT_STROKE;
    private int strokeType = STROKE_TYPE_DRAW;
    private int strokeColor = Color.BLACK;
    private int strokeAlpha = 255;
    private int strokeSize = 3;
    private int eraserSize = 50;

    public AdvancedDoodleView(Context context, Bitmap background) {
        super(context);
        this.background = background;
    }

    public void setOnDrawChangedListener(OnDrawChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Before layout the size is 0, and Bitmap.createBitmap in render rejects a zero width or
        // height.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        render(canvas, getWidth(), getHeight());
    }

    private void render(Canvas canvas, int width, int height) {
        canvas.drawColor(Color.WHITE);
        if (background != null) {
            // For example, a 1000x800 view with a 500x500 picture gives min(2, 1.6) = 1.6. The
            // picture is drawn 800x800 with left 100 and top 0, so the destination rectangle is
            // (100, 0, 900, 800).
            float scale = Math.min((float) width / background.getWidth(), (float) height / background.getHeight());
            float left = (width - background.getWidth() * scale) / 2;
            float top = (height - background.getHeight() * scale) / 2;
            canvas.drawBitmap(background, null, new RectF(left, top, width - left, height - top), null);
        }
        // Strokes go on a separate transparent layer, so CLEAR eraser paths make earlier strokes
        // transparent instead of wiping the white and the picture beneath. The layer is allocated
        // and recycled on every draw.
        Bitmap layer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas layerCanvas = new Canvas(layer);
        // Order matters: an eraser record clears only the strokes drawn before it, and later
        // strokes cover the erased area.
        for (Record record : records) {
            layerCanvas.drawPath(record.path, record.paint);
        }
        if (current != null) {
            layerCanvas.drawPath(current.path, current.paint);
        }
        canvas.drawBitmap(layer, 0, 0, null);
        layer.recycle();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (editMode != EDIT_STROKE) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = new Record(newPaint());
                // The lineTo to the same point gives a tap with no movement a round dot instead of
                // an empty path.
                current.path.moveTo(x, y);
                current.path.lineTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    current.path.lineTo(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (current != null) {
                    current.path.lineTo(x, y);
                    records.add(current);
                    // A new stroke discards redo history, because the redone records would no
                    // longer follow on from the current state.
                    redoRecords.clear();
                    current = null;
                    notifyChanged();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled stroke is dropped without a record and without a listener call.
                current = null;
                break;
            default:
                break;
        }
        invalidate();
        // Returning true keeps the move and up events of the gesture coming to this view.
        return true;
    }

    private Paint newPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // Any strokeType other than 1 draws with the pen. The eraser paint has no colour, and
        // CLEAR sets the pixels it covers to transparent.
        if (strokeType == STROKE_TYPE_ERASER) {
            paint.setStrokeWidth(eraserSize);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else {
            paint.setStrokeWidth(strokeSize);
            paint.setColor(strokeColor);
            // This call comes after setColor because setColor also sets the alpha from the
            // colour's own alpha byte. Swapping the two calls would lose strokeAlpha.
            paint.setAlpha(strokeAlpha);
        }
        return paint;
    }

    private void notifyChanged() {
        invalidate();
        if (listener != null) {
            listener.onDrawChanged();
        }
    }

    public void undo() {
        if (!records.isEmpty()) {
            // The most recent record moves to the end of redoRecords, so redo restores records in
            // reverse order of their undo.
            redoRecords.add(records.remove(records.size() - 1));
            notifyChanged();
        }
    }

    public void redo() {
        if (!redoRecords.isEmpty()) {
            records.add(redoRecords.remove(redoRecords.size() - 1));
            notifyChanged();
        }
    }

    /**
     * Eraser strokes are counted too, so this returns the same value as getRecordCount.
     */
    public int getStrokeRecordCount() {
        return records.size();
    }

    public int getRecordCount() {
        return records.size();
    }

    public int getRedoCount() {
        return redoRecords.size();
    }

    public int getEditMode() {
        return editMode;
    }

    public void setEditMode(int editMode) {
        this.editMode = editMode;
    }

    public int getStrokeType() {
        return strokeType;
    }

    public void setStrokeType(int strokeType) {
        this.strokeType = strokeType;
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
    }

    public void setStrokeAlpha(int alpha) {
        strokeAlpha = alpha;
    }

    /** mode 1 sets the eraser width, 2 the pen width, in pixels. */
    public void setPaintSize(int size, int mode) {
        // Any mode other than 1 sets the pen width.
        if (mode == STROKE_TYPE_ERASER) {
            eraserSize = size;
        } else {
            strokeSize = size;
        }
    }

    /** A new bitmap of the picture and strokes at the view's size (the picture's size before layout). */
    public Bitmap getResultBitmap() {
        // The fallback to the picture's size, and then to 1, avoids a zero size that createBitmap
        // would reject. Before layout, render then draws the picture at scale 1.
        int width = getWidth() > 0 ? getWidth() : background != null ? background.getWidth() : 1;
        int height = getHeight() > 0 ? getHeight() : background != null ? background.getHeight() : 1;
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        render(new Canvas(result), width, height);
        return result;
    }
}
