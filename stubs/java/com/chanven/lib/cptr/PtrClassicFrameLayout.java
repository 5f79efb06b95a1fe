// Stand-in for CommonPullToRefresh's com.chanven.lib.cptr.PtrClassicFrameLayout: the PtrFrameLayout with
// its classic text header.
package com.chanven.lib.cptr;

import android.content.Context;
import android.util.AttributeSet;

public class PtrClassicFrameLayout extends PtrFrameLayout {
    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
