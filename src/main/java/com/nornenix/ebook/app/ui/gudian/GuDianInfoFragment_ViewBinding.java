/*
 * Binds GuDianInfoFragment's three view fields from the layout and forwards taps on eight views to
 * its menuClick, which switches on the id of the tapped view.
 */
package com.nornenix.ebook.app.ui.gudian;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornenix.ebook.app.widget.CircleImageView;
import com.dashubao.ebook.app.R;

public class GuDianInfoFragment_ViewBinding implements Unbinder {
  @UiThread
  public GuDianInfoFragment_ViewBinding(final GuDianInfoFragment target, View source) {
    // Each findRequired call throws if the id is missing or the view has another type, so the
    // layout must contain all of these ids.
    target.mUserHeadView = Utils.findRequiredViewAsType(source, R.id.og, "field 'mUserHeadView'", CircleImageView.class);
    target.mUserNameTView = Utils.findRequiredViewAsType(source, R.id.ol, "field 'mUserNameTView'", TextView.class);
    target.mCacheSizeTView = Utils.findRequiredViewAsType(source, R.id.a5l, "field 'mCacheSizeTView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.oj, "method 'menuClick'");
    // Debouncing can drop a tap that follows another almost at once, so checkDeviceEntry counts
    // only the taps that get through.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.menuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pz, "method 'menuClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.menuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ps, "method 'menuClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.menuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pq, "method 'menuClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.menuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pr, "method 'menuClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.menuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pp, "method 'menuClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.menuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.of, "method 'menuClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.menuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pn, "method 'menuClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.menuClick(v);
      }
    });
  }

  /**
   * Nothing is released here; the fragment's fields keep their views.
   */
  @Override
  public void unbind() {
  }
}
