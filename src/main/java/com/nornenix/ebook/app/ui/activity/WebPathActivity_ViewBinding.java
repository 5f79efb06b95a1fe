/*
 * Binds WebPathActivity's views from the given root: the URL field and WebView by id, the back and
 * forward images as fields that also receive clicks, and two more ids that only receive clicks.
 * Every click listener is a DebouncingOnClickListener that hands the view to target.menuClick,
 * which switches on the view id. The required lookups throw when a view is missing, so the layout
 * must contain all six ids.
 */
package com.nornenix.ebook.app.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornenix.ebook.app.widget.browse.ProgressBarWebView;
import com.dashubao.ebook.app.R;

public class WebPathActivity_ViewBinding implements Unbinder {
    @UiThread
    public WebPathActivity_ViewBinding(WebPathActivity target, View source) {
        target.mUrlET = Utils.findRequiredViewAsType(source, R.id.a56, "field 'mUrlET'", EditText.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.d2, "field 'mWebView'", ProgressBarWebView.class);
        // The back view is found once, with a description naming both the field and the method,
        // then reused for the cast and the listener.
        View view = Utils.findRequiredView(source, R.id.acy, "field 'mGoBackView' and method 'menuClick'");
        target.mGoBackView = Utils.castView(view, R.id.acy, "field 'mGoBackView'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.menuClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ad1, "field 'mGoForwardView' and method 'menuClick'");
        target.mGoForwardView = Utils.castView(view, R.id.ad1, "field 'mGoForwardView'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.menuClick(v);
            }
        });
        // ab5 and ad2 get no field; they are bound only to route clicks to menuClick.
        view = Utils.findRequiredView(source, R.id.ab5, "method 'menuClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.menuClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ad2, "method 'menuClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.menuClick(v);
            }
        });
    }
}
