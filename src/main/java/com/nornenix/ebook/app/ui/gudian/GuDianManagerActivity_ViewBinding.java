/*
 * Binds GuDianManagerActivity's header view, and throws if R.id.pj is missing or is not a
 * HeaderView; unbind clears nothing.
 */
package com.nornenix.ebook.app.ui.gudian;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornenix.ebook.app.widget.HeaderView;
import com.dashubao.ebook.app.R;

public class GuDianManagerActivity_ViewBinding implements Unbinder {
  @UiThread
  public GuDianManagerActivity_ViewBinding(GuDianManagerActivity target, View source) {
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.pj, "field 'mHeaderView'", HeaderView.class);
  }

  @Override
  public void unbind() {
  }
}
