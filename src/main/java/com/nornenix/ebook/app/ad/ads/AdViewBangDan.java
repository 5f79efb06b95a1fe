package com.nornenix.ebook.app.ad.ads;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Stand-in for the ad SDK's list ad on the book detail page: no ad SDK is in the build, so it stays empty. */
public class AdViewBangDan extends FrameLayout {

    public AdViewBangDan(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showAd(Activity activity, Object adConfig, String position) {
        removeAllViews();
    }
}
