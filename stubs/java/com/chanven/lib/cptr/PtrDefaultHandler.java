// Stand-in for CommonPullToRefresh's PtrDefaultHandler: checkContentCanBePulledDown(...) is true when the
// content is scrolled to its top, so pulling down may refresh.
package com.chanven.lib.cptr;

import android.view.View;

public class PtrDefaultHandler {
    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        return !content.canScrollVertically(-1);
    }
}
