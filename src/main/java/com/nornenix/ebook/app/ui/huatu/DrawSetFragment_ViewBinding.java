/*
 * Binds the TextView with id a5t to DrawSetFragment.mVersionTxt when constructed. ButterKnife
 * throws if that view is missing or has another type. unbind releases nothing.
 */
package com.nornenix.ebook.app.ui.huatu;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dashubao.ebook.app.R;

public class DrawSetFragment_ViewBinding implements Unbinder {

    @UiThread
    public DrawSetFragment_ViewBinding(DrawSetFragment target, View source) {
        target.mVersionTxt = Utils.findRequiredViewAsType(source, R.id.a5t, "field 'mVersionTxt'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
