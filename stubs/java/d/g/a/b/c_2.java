// Stand-in for the minified Doodle drawing library (cn.hzw.doodle): the members the app calls, drawing for real.
package d.g.a.b;

import android.graphics.Canvas;

/** IDoodleItem */
public interface c_2 {
    void setSize(float size);

    float getSize();

    void draw(Canvas canvas);
}
