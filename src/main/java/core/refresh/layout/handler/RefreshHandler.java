package core.refresh.layout.handler;

import android.view.View;

import com.chanven.lib.cptr.PtrFrameLayout;

/**
 * Pull-to-refresh handler with readable names; the frame calls the library's a/b, which forward here.
 */
public abstract class RefreshHandler implements d.e.a.a.b {

    public abstract boolean canRefresh(PtrFrameLayout frame, View content, View header);

    public abstract void onRefreshBegin(PtrFrameLayout frame);

    @Override
    public void a(PtrFrameLayout frame) {
        onRefreshBegin(frame);
    }

    @Override
    public boolean b(PtrFrameLayout frame, View content, View header) {
        return canRefresh(frame, content, header);
    }
}
