// Stand-in for the minified Doodle drawing library (cn.hzw.doodle): the members the app calls, drawing for real.
package d.g.a.c;

import android.graphics.Canvas;
import android.graphics.Paint;

import d.g.a.b.a_2;
import d.g.a.b.c_2;
import d.g.a.b.f_2;

/** DoodlePen: BRUSH draws free-hand paths; TEXT is selectable (a tap selects or creates a text item). */
public enum g_2 implements f_2 {
    BRUSH, TEXT;

    @Override
    public f_2 a() {
        return this;
    }

    @Override
    public void b(c_2 item, Paint paint) {
    }

    @Override
    public void c(Canvas canvas, a_2 doodle) {
    }
}
