// Stand-in for com.yarolegovich.discretescrollview.transform.Pivot (DiscreteScrollView, an AAR; its
// members minified as the app calls them): a pivot point set on a view before it is transformed.
// b = the X axis, c_2 = the Y axis; a() creates the pivot, a(View) applies it.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public class Pivot {
    private final boolean mXAxis;
    private final boolean mCenter;

    private Pivot(boolean xAxis, boolean center) {
        mXAxis = xAxis;
        mCenter = center;
    }

    public void a(View view) {
        if (mXAxis) {
            view.setPivotX(mCenter ? view.getWidth() * 0.5f : 0);
        } else {
            view.setPivotY(mCenter ? view.getHeight() * 0.5f : 0);
        }
    }

    public enum b {
        CENTER;

        public Pivot a() {
            return new Pivot(true, true);
        }
    }

    public enum c_2 {
        CENTER;

        public Pivot a() {
            return new Pivot(false, true);
        }
    }
}
