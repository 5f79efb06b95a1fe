/*
 * A LinearLayout that swaps in the night message-board background when night mode is on at
 * construction; by day its XML background stays.
 */
package com.tr.pridatec.sdk.commons.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.tr.pridatec.sdk.R;

import tr.comment.sdk.core.CommentConfig;

public class TrInputLayout extends LinearLayout {
    public TrInputLayout(Context context) {
        super(context);
        applyInputBackground();
    }

    public final void applyInputBackground() {
        // This is checked once per instance, so a later night-mode change needs a new view or
        // another call to this public method.
        if (CommentConfig.isNightMode()){
            setBackgroundResource(R.drawable.tr_sdk_msg_board_bg_night);
        }
    }

    public TrInputLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyInputBackground();
    }

    public TrInputLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyInputBackground();
    }
}
