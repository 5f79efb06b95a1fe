/*
 * An image view that, in night mode, switches its image to the night like-button selector at
 * construction; by day it keeps whatever image the layout gave it.
 */
package com.tr.pridatec.sdk.commons.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.tr.pridatec.sdk.R;

import tr.comment.sdk.core.CommentConfig;

public class TrDayNightLikeImg extends AppCompatImageView {
    public TrDayNightLikeImg(@NonNull Context context) {
        this(context, null);
    }

    public TrDayNightLikeImg(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrDayNightLikeImg(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyNightIcon();
    }

    public final void applyNightIcon() {
        // There is no else branch, so day mode leaves the XML src in place rather than setting a
        // day drawable.
        if (CommentConfig.isNightMode()) {
            setImageResource(R.drawable.tr_sdk_like_selector_btn_night);
        }
    }
}
