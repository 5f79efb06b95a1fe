// Stand-in for the minified Doodle drawing library (cn.hzw.doodle): the members the app calls, drawing for real.
package d.g.a.c;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/** DoodleTouchDetector: turns touch events into down/move/up, tap and pinch calls on its d_2. */
public class l_2 {
    private final d_2 listener;
    private final int touchSlop;
    private final d.g.a.d.a_2 scale = new d.g.a.d.a_2();
    private float downX;
    private float downY;
    private float span;
    private boolean moved;
    private boolean scaling;

    public l_2(Context context, d_2 listener) {
        this.listener = listener;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public d_2 getListener() {
        return listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                moved = false;
                scaling = false;
                listener.onDown(downX, downY);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (!scaling) {
                    listener.onPinch();
                }
                scaling = true;
                span = span(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                span = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaling) {
                    moved |= Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop;
                    listener.onMove(event.getX(), event.getY());
                } else if (event.getPointerCount() > 1) {
                    float newSpan = span(event);
                    if (span > 0) {
                        scale.set(newSpan / span, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                        listener.b(scale);
                    }
                    span = newSpan;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!scaling) {
                    listener.onUp();
                    if (!moved && event.getActionMasked() == MotionEvent.ACTION_UP) {
                        listener.onTap(event.getX(), event.getY());
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
