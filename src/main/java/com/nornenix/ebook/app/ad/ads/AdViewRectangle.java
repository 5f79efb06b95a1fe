package com.nornenix.ebook.app.ad.ads;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.callback.AdCallback;

/** Stand-in for the ad SDK's rectangle ad: no ad SDK is in the build, so it stays empty. */
public class AdViewRectangle extends FrameLayout {

    public AdViewRectangle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(Activity activity, Object adConfig, AdCallback callback, String position) {
        removeAllViews();
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
        removeAllViews();
    }
}
