/*
 * A LinearLayout whose background drawable is set to the night or day shape resource once, in each
 * constructor, after super.
 */
package com.tr.pridatec.sdk.commons.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.tr.pridatec.sdk.R;

import tr.comment.sdk.core.CommentConfig;

public class TrDayNightLayout extends LinearLayout {
    public TrDayNightLayout(Context context) {
        super(context);
        applyDayNightBackground();
    }

    /**
     * It runs after super, so it replaces any android:background from XML; both branches set a
     * drawable, so after construction the view holds one of the two shapes.
     */
    public final void applyDayNightBackground() {
        if (CommentConfig.isNightMode()){
            setBackgroundResource(R.drawable.tr_sdk_shape_night_bg);
        }else {
            setBackgroundResource(R.drawable.tr_sdk_shape_day_bg);
        }
    }

    public TrDayNightLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyDayNightBackground();
    }

    public TrDayNightLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyDayNightBackground();
    }
}
