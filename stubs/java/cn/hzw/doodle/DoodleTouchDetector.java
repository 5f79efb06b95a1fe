// Stand-in for the Doodle drawing library (cn.hzw.doodle, an AAR): the members the app calls, drawing for real.
package cn.hzw.doodle;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import cn.forward.androids.ScaleGestureDetectorApi27;

/** Turns touch events into down/move/up, tap and pinch calls on its gesture listener. */
public class DoodleTouchDetector {
    private final DoodleOnTouchGestureListener listener;
    private final int touchSlop;
    private final ScaleGestureDetectorApi27 scale = new ScaleGestureDetectorApi27();
    private float downX;
    private float downY;
    private float span;
    private boolean moved;
    private boolean scaling;

    public DoodleTouchDetector(Context context, DoodleOnTouchGestureListener listener) {
        this.listener = listener;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public DoodleOnTouchGestureListener getListener() {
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
                        listener.onScale(scale);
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
