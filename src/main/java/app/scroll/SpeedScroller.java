package app.scroll;

import android.content.Context;
import android.widget.Scroller;

public class SpeedScroller extends Scroller {
    /**
     * In milliseconds, as passed to Scroller.startScroll.
     */
    public int duration = 800;

    public SpeedScroller(Context context) {
        super(context);
    }

    public void setDuration(int i) {
        this.duration = i;
    }

    // Ignores the requested duration and uses the configured one
    @Override
    public void startScroll(int i, int i2, int i3, int i4, int i5) {
        super.startScroll(i, i2, i3, i4, this.duration);
    }

    @Override
    public void startScroll(int i, int i2, int i3, int i4) {
        // Without this, the four-argument form would use Scroller's default duration.
        super.startScroll(i, i2, i3, i4, this.duration);
    }
}
