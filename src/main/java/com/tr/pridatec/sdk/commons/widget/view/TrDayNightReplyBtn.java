/*
 * A text view styled as a reply button: the three constructors chain to the last one, which picks
 * the night or day reply shape as its background.
 */
package com.tr.pridatec.sdk.commons.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.tr.pridatec.sdk.R;

import tr.comment.sdk.core.CommentConfig;
import app.common.RecyclerHelper;

public class TrDayNightReplyBtn extends AppCompatTextView {
    public TrDayNightReplyBtn(@NonNull Context context) {
        this(context, null);
    }

    public TrDayNightReplyBtn(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrDayNightReplyBtn(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyReplyStyle();
    }

    public final void applyReplyStyle() {
        // Only night mode sets a text colour; by day the colour from XML or the theme stays, while
        // the background is replaced in both cases.
        if (CommentConfig.isNightMode()) {
            setBackgroundResource(R.drawable.tr_sdk_shape_reply_night);
            setTextColor(RecyclerHelper.getColor(R.color.tr_sdk_comment_reply_txt_night));
        } else {
            setBackgroundResource(R.drawable.tr_sdk_shape_reply);
        }
    }

}
