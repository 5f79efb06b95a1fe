// Stand-in for the Doodle drawing library (cn.hzw.doodle, an AAR): the members the app calls, drawing for real.
package cn.hzw.doodle;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

/** A plain colour, or a bitmap painted through a matrix (the mosaic brush). */
public class DoodleColor {
    private final int color;
    private final Bitmap bitmap;
    private final Matrix matrix;
    private int level = 1;

    public DoodleColor(int color) {
        this.color = color;
        this.bitmap = null;
        this.matrix = null;
    }

    public DoodleColor(Bitmap bitmap, Matrix matrix) {
        this.color = 0xff000000;
        this.bitmap = bitmap;
        this.matrix = matrix;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public DoodleColor copy() {
        DoodleColor copy = bitmap == null ? new DoodleColor(color) : new DoodleColor(bitmap, new Matrix(matrix));
        copy.level = level;
        return copy;
    }

    public void config(Paint paint) {
        paint.setColor(color);
        if (bitmap != null) {
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            shader.setLocalMatrix(matrix);
            paint.setShader(shader);
            paint.setFilterBitmap(false);
        }
    }
}
