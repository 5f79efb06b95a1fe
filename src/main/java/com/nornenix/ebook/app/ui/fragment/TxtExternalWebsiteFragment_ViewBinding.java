/*
 * Binds TxtExternalWebsiteFragment's single flexbox container. The required lookup throws when id
 * o6 is absent from source, so the field is non-null once the constructor returns.
 */
package com.nornenix.ebook.app.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dashubao.ebook.app.R;
import com.google.android.flexbox.FlexboxLayout;

public class TxtExternalWebsiteFragment_ViewBinding implements Unbinder {
    @UiThread
    public TxtExternalWebsiteFragment_ViewBinding(TxtExternalWebsiteFragment fragment, View source) {
        fragment.mFlexboxLayout = Utils.findRequiredViewAsType(source, R.id.o6, "field 'mFlexboxLayout'", FlexboxLayout.class);
    }

}
