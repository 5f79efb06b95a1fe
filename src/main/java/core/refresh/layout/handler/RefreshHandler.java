/*
 * Subclasses answer the refresh library's two questions, whether a pull may start and what to do
 * when it does, under the names canRefresh and onRefreshBegin.
 */
package core.refresh.layout.handler;

import android.view.View;

import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.PtrHandler;

/**
 * Pull-to-refresh handler with readable names; the frame's checkCanDoRefresh forwards to canRefresh.
 */
public abstract class RefreshHandler implements PtrHandler {

    /**
     * Return true to allow a pull, for example by delegating to PtrUtils.canPullDown.
     */
    public abstract boolean canRefresh(PtrFrameLayout frame, View content, View header);

    public abstract void onRefreshBegin(PtrFrameLayout frame);

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return canRefresh(frame, content, header);
    }
}
