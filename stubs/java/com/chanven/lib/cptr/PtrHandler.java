// Stand-in for CommonPullToRefresh's PtrHandler: onRefreshBegin(frame) starts the refresh,
// checkCanDoRefresh(frame, content, header) tells whether a finger pull may start one.
package com.chanven.lib.cptr;

import android.view.View;

public interface PtrHandler {
    void onRefreshBegin(PtrFrameLayout frame);

    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);
}
