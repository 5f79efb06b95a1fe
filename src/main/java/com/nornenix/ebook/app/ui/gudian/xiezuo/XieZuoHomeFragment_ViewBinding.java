/*
 * Binds three required views from the inflated layout onto the target fragment's fields and wires
 * clicks on the first one to the fragment's menuClick. Butter Knife's lookup helpers throw if an
 * id is missing or the view has the wrong type, so the layout must contain all three ids.
 */
package com.nornenix.ebook.app.ui.gudian.xiezuo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dashubao.ebook.app.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

public class XieZuoHomeFragment_ViewBinding implements Unbinder {
  @UiThread
  public XieZuoHomeFragment_ViewBinding(final XieZuoHomeFragment target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.gl, "field 'mEditFinishTView' and method 'menuClick'");
    target.mEditFinishTView = Utils.castView(view, R.id.gl, "field 'mEditFinishTView'", TextView.class);
    // Clicks reach menuClick only through doClick, after the debouncing base class lets them pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.menuClick();
      }
    });
    target.itemPicker = Utils.findRequiredViewAsType(source, R.id.ado, "field 'itemPicker'", DiscreteScrollView.class);
    target.mBlurView = Utils.findRequiredViewAsType(source, R.id.adn, "field 'mBlurView'", ImageView.class);
  }
}
