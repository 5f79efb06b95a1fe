// Stand-in for the minified Doodle drawing library (cn.hzw.doodle): the members the app calls, drawing for real.
package d.g.a.b;

import android.graphics.RectF;

/** IDoodleSelectableItem: an item that a tap can select and a drag can move. */
public interface g_2 extends c_2 {
    RectF getBounds();

    void moveBy(float dx, float dy);
}
