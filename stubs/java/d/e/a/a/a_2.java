// Stand-in for CommonPullToRefresh's PtrDefaultHandler (minified d.e.a.a.a_2): d(...) is true when the
// content is scrolled to its top, so pulling down may refresh.
package d.e.a.a;

import android.view.View;

import com.chanven.lib.cptr.PtrFrameLayout;

public class a_2 {
    public static boolean d(PtrFrameLayout frame, View content, View header) {
        return !content.canScrollVertically(-1);
    }
}
