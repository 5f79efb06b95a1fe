/*
 * Scroller whose every scroll animation lasts the configured duration, 800 ms by default, whatever
 * duration the caller passes in.
 */
package app.scroll;

import android.content.Context;
import android.widget.Scroller;

public class SpeedScroller extends Scroller {
    public int duration = 800;

    public SpeedScroller(Context context) {
        super(context);
    }

    /**
     * Only scrolls started after this call use the new value.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    // Ignores the requested duration and uses the configured one
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // The four-argument form is also routed through the configured duration instead of the
        // Scroller default.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
