// Stand-in for com.yarolegovich.discretescrollview.transform.Pivot (DiscreteScrollView, an AAR): a pivot
// point set on a view before it is transformed. X and Y are the axes; create() creates the pivot,
// setOn(View) applies it.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public class Pivot {
    private final boolean mXAxis;
    private final boolean mCenter;

    private Pivot(boolean xAxis, boolean center) {
        mXAxis = xAxis;
        mCenter = center;
    }

    public void setOn(View view) {
        if (mXAxis) {
            view.setPivotX(mCenter ? view.getWidth() * 0.5f : 0);
        } else {
            view.setPivotY(mCenter ? view.getHeight() * 0.5f : 0);
        }
    }

    public enum X {
        CENTER;

        public Pivot create() {
            return new Pivot(true, true);
        }
    }

    public enum Y {
        CENTER;

        public Pivot create() {
            return new Pivot(false, true);
        }
    }
}
