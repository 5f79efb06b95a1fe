// Stand-in for the Doodle drawing library (cn.hzw.doodle, an AAR): the members the app calls, drawing for real.
package cn.hzw.doodle.core;

import cn.hzw.doodle.DoodleColor;

import java.util.List;

/** The drawing surface, in image coordinates. */
public interface IDoodle {
    void setSize(float size);

    float getSize();

    float getUnitSize();

    IDoodlePen getPen();

    DoodleColor getColor();

    void addItem(IDoodleItem item);

    void refresh();

    List<IDoodleItem> getAllItem();

    float toImageX(float viewX);

    float toImageY(float viewY);

    /** Zooms the view by factor around the view point (px, py). */
    void zoom(float factor, float px, float py);
}
