// Stand-in for the minified Doodle drawing library (cn.hzw.doodle): the members the app calls, drawing for real.
package d.g.a.b;

import android.graphics.Canvas;
import android.graphics.Paint;

/** IDoodlePen */
public interface f_2 {
    /** copy */
    f_2 a();

    /** config: sets up the paint of an item drawn with this pen */
    void b(c_2 item, Paint paint);

    /** drawHelpers */
    void c(Canvas canvas, a_2 doodle);
}
