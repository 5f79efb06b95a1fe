/*
 * A title bar that inflates its layout into itself and picks a background from the night-mode
 * setting or the theme colour. Tapping the back view finishes the hosting Activity. setTitle
 * replaces the text only when given a non-empty string.
 */
package com.tr.pridatec.sdk.commons.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tr.pridatec.sdk.R;

import tr.comment.sdk.core.CommentConfig;
import app.common.RecyclerHelper;

public class TrTitleView extends LinearLayout implements View.OnClickListener {

    public TextView titleText;

    public TrTitleView(Context context) {
        this(context, null);
    }

    public TrTitleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();

    }

    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.tr_sdk_comment_title_layout, this);
        titleText = this.findViewById(R.id.tr_sdk_comment_title_name);
        // The background is chosen once, at construction, so switching night mode later does not
        // recolour an existing view.
        if (CommentConfig.isNightMode()) {
            setBackgroundColor(RecyclerHelper.getColor(R.color.tr_sdk_comment_title_bg_night));
        } else {
            setBackgroundColor(CommentConfig.getThemeColor(getContext()));
        }
        findViewById(R.id.tr_sdk_comment_title_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The cast throws ClassCastException when the context is not an Activity, such as a
        // ContextWrapper; the catch only prints the trace, so the tap does nothing.
        try {
            if (view.getId() == R.id.tr_sdk_comment_title_back) {
                ((Activity) getContext()).finish();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setTitle(String title) {
        // A null or empty title leaves the text from the layout unchanged.
        if (titleText != null && ! TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
    }
}
