/*
 * An EditText that sets both its text and hint colour from the night-mode setting when it is
 * constructed, using the 666666 colour resource at night and 333333 by day.
 */
package com.tr.pridatec.sdk.commons.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.tr.pridatec.sdk.R;

import tr.comment.sdk.core.CommentConfig;
import app.common.RecyclerHelper;

public class TrDayNightEditText extends AppCompatEditText {


    public TrDayNightEditText(Context context) {
        super(context);
        applyNightTheme();
    }

    /**
     * It runs after super, so these colours override any textColor set in XML attributes; because
     * it is public, calling it again after a night-mode change reapplies the colours.
     */
    public final void applyNightTheme() {
        if (CommentConfig.isNightMode()) {
            setTextColor(RecyclerHelper.getColor(R.color.tr_sdk_comment_666666));
            setHintTextColor(RecyclerHelper.getColor(R.color.tr_sdk_comment_666666));
        } else {
            setTextColor(RecyclerHelper.getColor(R.color.tr_sdk_comment_333333));
            setHintTextColor(RecyclerHelper.getColor(R.color.tr_sdk_comment_333333));
        }
    }


    public TrDayNightEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyNightTheme();

    }

    public TrDayNightEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyNightTheme();

    }
}
