/*
 * Holds the Activity and the view a presenter works with, both set by the constructor and read by
 * subclasses through public fields.
 */
package app.reader.presenter;

import android.app.Activity;

/**
 * P层基类
 */
public abstract class BasePresenter<V extends BaseView> {

    public Activity activity; // Activity
    public V view;              // V层

    public BasePresenter(Activity activity, V view) {
        this.activity = activity;
        this.view = view;
    }
}
