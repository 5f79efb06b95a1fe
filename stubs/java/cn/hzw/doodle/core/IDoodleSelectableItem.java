// Stand-in for the Doodle drawing library (cn.hzw.doodle, an AAR): the members the app calls, drawing for real.
package cn.hzw.doodle.core;

import android.graphics.RectF;

/** An item that a tap can select and a drag can move. */
public interface IDoodleSelectableItem extends IDoodleItem {
    RectF getBounds();

    void moveBy(float dx, float dy);
}
