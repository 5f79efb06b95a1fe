/*
 * Chains the one- and two-argument constructors to the three-argument one with null attributes and
 * a zero style attribute, so subclasses can call any of them.
 */
package com.tr.pridatec.sdk.commons.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Base of the SDK's composite views. */
public class TrBaseFrameLayout extends FrameLayout {

    public TrBaseFrameLayout(Context context) {
        this(context, null);
    }

    public TrBaseFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrBaseFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
