/*
 * Builds a title bar in code: a back label at the start edge and a centred title, both padded by
 * 12 dp. By default the back label finishes the hosting activity; setOnBackClickListener replaces
 * that behaviour.
 */
package com.nornenix.ebook.app.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dashubao.ebook.app.R;

/** Title bar: a back button that closes the screen, and a centred title. */
public class HeaderView extends FrameLayout {

    private final TextView titleView;
    private final TextView backView;

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is 12 dp in pixels, so at density 2.0 it is 24 px.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        backView = new TextView(context);
        backView.setText(R.string.core_back);
        backView.setPadding(pad, pad, pad, pad);
        backView.setOnClickListener(v -> {
            // Nothing happens when the context is not an Activity.
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
        addView(backView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.START | Gravity.CENTER_VERTICAL));
        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setPadding(pad, pad, pad, pad);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setTitle(CharSequence title) {
        // A null title clears the text.
        titleView.setText(title == null ? "" : title);
    }

    public void setOnBackClickListener(OnClickListener listener) {
        backView.setOnClickListener(listener);
    }
}
