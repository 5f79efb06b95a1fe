// Stand-in for the minified Doodle drawing library (cn.hzw.doodle): the members the app calls, drawing for real.
package d.g.a.c;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import d.g.a.b.a_2;

/** DoodleText: a text item whose top-left corner sits at (x, y) in image coordinates. */
public class k_2 implements d.g.a.b.g_2 {
    private final String text;
    private final b color;
    private float size;
    private float x;
    private float y;

    public k_2(a_2 doodle, String text, float size, b color, float x, float y) {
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
