// Stand-in for the minified Doodle drawing library (cn.hzw.doodle): the members the app calls, drawing for real.
package d.g.a.b;

import android.graphics.Bitmap;

/** IDoodleListener */
public interface e_2 {
    /** onSaved */
    void a(a_2 doodle, Bitmap bitmap, Runnable finishCallback);

    /** onReady */
    void b(a_2 doodle);
}
