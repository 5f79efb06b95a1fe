/*
 * A text view that, only when night mode is on at construction, sets its text and hint colour to
 * the 666666 resource; by day it keeps its XML colours.
 */
package com.tr.pridatec.sdk.commons.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.tr.pridatec.sdk.R;

import tr.comment.sdk.core.CommentConfig;
import app.common.RecyclerHelper;

public class TrDayNightTextView extends AppCompatTextView {
    public TrDayNightTextView(Context context) {
        super(context);
        applyNightTextColor();
    }

    /**
     * Each of the three constructors calls super directly and then this method, so XML styles are
     * applied first and the night colours win.
     */
    public final void applyNightTextColor() {
        if (CommentConfig.isNightMode()) {
            setTextColor(RecyclerHelper.getColor(R.color.tr_sdk_comment_666666));
            setHintTextColor(RecyclerHelper.getColor(R.color.tr_sdk_comment_666666));
        }
    }

    public TrDayNightTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyNightTextColor();
    }

    public TrDayNightTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyNightTextColor();
    }
}
