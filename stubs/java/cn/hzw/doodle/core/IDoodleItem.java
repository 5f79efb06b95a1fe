// Stand-in for the Doodle drawing library (cn.hzw.doodle, an AAR): the members the app calls, drawing for real.
package cn.hzw.doodle.core;

import android.graphics.Canvas;

public interface IDoodleItem {
    void setSize(float size);

    float getSize();

    void draw(Canvas canvas);
}
