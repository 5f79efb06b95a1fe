// Stand-in for the Doodle drawing library (cn.hzw.doodle, an AAR): the members the app calls, drawing for real.
package cn.hzw.doodle;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import cn.hzw.doodle.core.IDoodleItem;
import cn.hzw.doodle.core.IDoodlePen;

/** A free-hand stroke in image coordinates, drawn with its pen, colour and size. */
public class DoodlePath implements IDoodleItem {
    private final Path path = new Path();
    private final IDoodlePen pen;
    private final DoodleColor color;
    private float size;

    public DoodlePath(IDoodlePen pen, DoodleColor color, float size, float x, float y) {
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
        pen.config(this, paint);
        color.config(paint);
        canvas.drawPath(path, paint);
    }
}
