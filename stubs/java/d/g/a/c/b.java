// Stand-in for the minified Doodle drawing library (cn.hzw.doodle): the members the app calls, drawing for real.
package d.g.a.c;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

/** DoodleColor: a plain colour, or a bitmap painted through a matrix (the mosaic brush). */
public class b {
    private final int color;
    private final Bitmap bitmap;
    private final Matrix matrix;
    private int level = 1;

    public b(int color) {
        this.color = color;
        this.bitmap = null;
        this.matrix = null;
    }

    public b(Bitmap bitmap, Matrix matrix) {
        this.color = 0xff000000;
        this.bitmap = bitmap;
        this.matrix = matrix;
    }

    /** setLevel */
    public void f(int level) {
        this.level = level;
    }

    /** copy */
    public b a() {
        b copy = bitmap == null ? new b(color) : new b(bitmap, new Matrix(matrix));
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
