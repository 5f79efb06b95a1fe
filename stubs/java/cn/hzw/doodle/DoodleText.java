// Stand-in for the Doodle drawing library (cn.hzw.doodle, an AAR): the members the app calls, drawing for real.
package cn.hzw.doodle;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import cn.hzw.doodle.core.IDoodle;
import cn.hzw.doodle.core.IDoodleSelectableItem;

/** A text item whose top-left corner sits at (x, y) in image coordinates. */
public class DoodleText implements IDoodleSelectableItem {
    private final String text;
    private final DoodleColor color;
    private float size;
    private float x;
    private float y;

    public DoodleText(IDoodle doodle, String text, float size, DoodleColor color, float x, float y) {
        this.text = text;
        this.size = size;
        this.color = color;
        this.x = x;
        this.y = y;
    }

    private Paint paint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(size);
        color.config(paint);
        return paint;
    }

    @Override
    public void draw(Canvas canvas) {
        Paint paint = paint();
        canvas.drawText(text, x, y - paint.ascent(), paint);
    }

    @Override
    public RectF getBounds() {
        Paint paint = paint();
        return new RectF(x, y, x + paint.measureText(text), y + paint.descent() - paint.ascent());
    }

    @Override
    public void moveBy(float dx, float dy) {
        x += dx;
        y += dy;
    }

    @Override
    public void setSize(float size) {
        this.size = size;
    }

    @Override
    public float getSize() {
        return size;
    }
}
