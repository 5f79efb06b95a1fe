// Stand-in for the Doodle drawing library (cn.hzw.doodle, an AAR): the members the app calls, drawing for real.
package cn.hzw.doodle;

import android.graphics.Canvas;
import android.graphics.Paint;

import cn.hzw.doodle.core.IDoodle;
import cn.hzw.doodle.core.IDoodleItem;
import cn.hzw.doodle.core.IDoodlePen;

/** BRUSH draws free-hand paths; TEXT is selectable (a tap selects or creates a text item). */
public enum DoodlePen implements IDoodlePen {
    BRUSH, TEXT;

    @Override
    public IDoodlePen copy() {
        return this;
    }

    @Override
    public void config(IDoodleItem item, Paint paint) {
    }

    @Override
    public void drawHelpers(Canvas canvas, IDoodle doodle) {
    }
}
