package core.refresh.layout.handler;

import android.view.View;

import com.chanven.lib.cptr.PtrFrameLayout;

public class PtrUtils {

    /**
     * True when the content is scrolled to its top, so a pull down may start a refresh.
     */
    public static boolean canPullDown(PtrFrameLayout frame, View content, View header) {
        return content == null || !content.canScrollVertically(-1);
    }
}
