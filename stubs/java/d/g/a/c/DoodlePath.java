// Stand-in for the minified Doodle drawing library (cn.hzw.doodle): the members the app calls, drawing for real.
package d.g.a.c;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import d.g.a.b.f_2;

/** A free-hand stroke in image coordinates, drawn with its pen, colour and size. */
public class DoodlePath implements d.g.a.b.c_2 {
    private final Path path = new Path();
    private final f_2 pen;
    private final b color;
    private float size;

    public DoodlePath(f_2 pen, b color, float size, float x, float y) {
        this.pen = pen;
        this.color = color;
        this.size = size;
        path.moveTo(x, y);
        path.lineTo(x, y);
    }

    public void lineTo(float x, float y) {
        path.lineTo(x, y);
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
    public void draw(Canvas canvas) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(size);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        pen.b(this, paint);
        color.config(paint);
        canvas.drawPath(path, paint);
    }
}
