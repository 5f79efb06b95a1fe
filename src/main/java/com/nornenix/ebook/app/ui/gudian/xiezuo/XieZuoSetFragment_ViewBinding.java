/*
 * Binds the settings fragment's three required views to its fields and routes clicks on eight
 * required views to menuClick(View), which switches on the view id. Each button gets its own
 * DebouncingOnClickListener. A missing id, or a wrong type for one of the three fields, makes the
 * lookup throw, so the layout must hold all eleven ids.
 */
package com.nornenix.ebook.app.ui.gudian.xiezuo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornenix.ebook.app.widget.CircleImageView;
import com.dashubao.ebook.app.R;

public class XieZuoSetFragment_ViewBinding implements Unbinder {
  @UiThread
  public XieZuoSetFragment_ViewBinding(final XieZuoSetFragment target, View source) {
    View view;
    target.mUserHeadView = Utils.findRequiredViewAsType(source, R.id.og, "field 'mUserHeadView'", CircleImageView.class);
    target.mUserNameTView = Utils.findRequiredViewAsType(source, R.id.ol, "field 'mUserNameTView'", TextView.class);
    target.mCacheSizeTView = Utils.findRequiredViewAsType(source, R.id.a5l, "field 'mCacheSizeTView'", TextView.class);
    // The local view is reused for each lookup. Each listener keeps target, not view, and passes
    // the clicked view on so menuClick can tell the buttons apart by id.
    view = Utils.findRequiredView(source, R.id.oj, "method 'menuClick'");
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
    // A click here only opens the confirmation dialog; clearing the cache waits for the user to
    // confirm it.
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
    // This binding only forwards to menuClick, where the tap registers the fragment as
    // UpgradeManager's listener.
    view = Utils.findRequiredView(source, R.id.pp, "method 'menuClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.menuClick(v);
      }
    });
    // Version taps are timed only when a click reaches doClick. Clicks that DebouncingOnClickListener
    // does not pass on never count toward the five.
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
}
