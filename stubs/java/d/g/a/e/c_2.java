// Stand-in for the minified Doodle drawing library (cn.hzw.doodle): the members the app calls, drawing for real.
package d.g.a.e;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Unique file names: a millisecond time stamp that never repeats within the process. */
public class c_2 {
    private static long last;

    public static synchronized String a() {
        last = Math.max(System.currentTimeMillis(), last + 1);
        return new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(new Date(last));
    }
}
