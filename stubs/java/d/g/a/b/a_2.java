// Stand-in for the minified Doodle drawing library (cn.hzw.doodle): the members the app calls, drawing for real.
package d.g.a.b;

import java.util.List;

/** IDoodle: the drawing surface, in image coordinates. */
public interface a_2 {
    void setSize(float size);

    float getSize();

    float getUnitSize();

    f_2 getPen();

    d.g.a.c.b getColor();

    /** addItem */
    void b(c_2 item);

    /** refresh */
    void a();

    List<c_2> getAllItem();

    float toImageX(float viewX);

    float toImageY(float viewY);

    /** Zooms the view by factor around the view point (px, py). */
    void zoom(float factor, float px, float py);
}
