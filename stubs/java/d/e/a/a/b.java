// Stand-in for CommonPullToRefresh's PtrHandler (minified d.e.a.a.b): a(frame) starts the refresh,
// b(frame, content, header) tells whether a finger pull may start one.
package d.e.a.a;

import android.view.View;

import com.chanven.lib.cptr.PtrFrameLayout;

public interface b {
    void a(PtrFrameLayout frame);

    boolean b(PtrFrameLayout frame, View content, View header);
}
