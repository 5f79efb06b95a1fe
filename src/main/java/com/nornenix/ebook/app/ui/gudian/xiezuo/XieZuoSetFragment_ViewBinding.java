package com.nornenix.ebook.app.ui.gudian.xiezuo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import bind.internal.DebouncingListener;
import bind.internal.ViewUtils;

import com.nornenix.ebook.app.widget.CircleImageView;
import com.dashubao.ebook.app.R;

public class XieZuoSetFragment_ViewBinding implements Unbinder {
  @UiThread
  public XieZuoSetFragment_ViewBinding(final XieZuoSetFragment target, View source) {
    // Reused for each click target in turn; each listener keeps its own view through the v
    // argument.
    View view;
    target.mUserHeadView = ViewUtils.findRequiredViewAsType(source, R.id.og, "field 'mUserHeadView'", CircleImageView.class);
    target.mUserNameTView = ViewUtils.findRequiredViewAsType(source, R.id.ol, "field 'mUserNameTView'", TextView.class);
    target.mCacheSizeTView = ViewUtils.findRequiredViewAsType(source, R.id.a5l, "field 'mCacheSizeTView'", TextView.class);
    // Each listener passes the clicked view on, and menuClick chooses the action from that view's
    // id.
    view = ViewUtils.findRequiredView(source, R.id.oj, "method 'menuClick'");
    view.setOnClickListener(new DebouncingListener() {
      @Override
      public void doClick(View v) {
        target.menuClick(v);
      }
    });
    view = ViewUtils.findRequiredView(source, R.id.pz, "method 'menuClick'");
    view.setOnClickListener(new DebouncingListener() {
      @Override
      public void doClick(View v) {
        target.menuClick(v);
      }
    });
    view = ViewUtils.findRequiredView(source, R.id.ps, "method 'menuClick'");
    view.setOnClickListener(new DebouncingListener() {
      @Override
      public void doClick(View v) {
        target.menuClick(v);
      }
    });
    view = ViewUtils.findRequiredView(source, R.id.pq, "method 'menuClick'");
    view.setOnClickListener(new DebouncingListener() {
      @Override
      public void doClick(View v) {
        target.menuClick(v);
      }
    });
    view = ViewUtils.findRequiredView(source, R.id.pr, "method 'menuClick'");
    view.setOnClickListener(new DebouncingListener() {
      @Override
      public void doClick(View v) {
        target.menuClick(v);
      }
    });
    view = ViewUtils.findRequiredView(source, R.id.pp, "method 'menuClick'");
    view.setOnClickListener(new DebouncingListener() {
      @Override
      public void doClick(View v) {
        target.menuClick(v);
      }
    });
    // Version taps are timed only when a click reaches doClick. Clicks that DebouncingListener
    // does not pass on never count toward the five.
    view = ViewUtils.findRequiredView(source, R.id.of, "method 'menuClick'");
    view.setOnClickListener(new DebouncingListener() {
      @Override
      public void doClick(View v) {
        target.menuClick(v);
      }
    });
    view = ViewUtils.findRequiredView(source, R.id.pn, "method 'menuClick'");
    view.setOnClickListener(new DebouncingListener() {
      @Override
      public void doClick(View v) {
        target.menuClick(v);
      }
    });
  }
}
