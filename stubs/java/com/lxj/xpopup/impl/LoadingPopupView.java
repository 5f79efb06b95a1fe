// Stand-in for XPopup 2.x's com.lxj.xpopup.impl.LoadingPopupView: a spinner with a message in the
// middle of the window; setTitle(text) changes the message.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;

public class LoadingPopupView extends CenterPopupView {
    private final TextView message;

    public LoadingPopupView(Context context) {
        super(context);
        message = new TextView(context);
        message.setTextColor(Color.WHITE);
    }

    public void setTitle(String title) {
        message.setText(title);
        message.setVisibility(title == null || title.isEmpty() ? GONE : VISIBLE);
    }

    @Override
    protected View createContentView() {
        LinearLayout box = new LinearLayout(getContext());
        box.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        box.setBackgroundColor(0xCC333333);
        box.addView(new ProgressBar(getContext()));
        message.setPadding(pad, 0, 0, 0);
        box.addView(message);
        box.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return box;
    }
}
