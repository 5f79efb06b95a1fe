// Stand-in for com.google.android.material.imageview.ShapeableImageView (Material Components, an
// AAR): a plain ImageView (no shape clipping is used by the callers).
package com.google.android.material.imageview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ShapeableImageView extends AppCompatImageView {
    public ShapeableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
