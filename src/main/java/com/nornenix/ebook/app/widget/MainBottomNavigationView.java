/*
 * Extends BottomNavigationView with only the two-argument constructor, so it can be inflated from
 * layout XML but adds no behaviour.
 */
package com.nornenix.ebook.app.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/** The home screens' tab bar. */
public class MainBottomNavigationView extends BottomNavigationView {

    public MainBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
