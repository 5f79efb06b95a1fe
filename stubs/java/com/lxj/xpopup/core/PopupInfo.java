// Stand-in for XPopup 2.x's com.lxj.xpopup.core.PopupInfo: the settings the builder gives a popup.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.interfaces.SimpleCallback;

public class PopupInfo {
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    public boolean hasShadowBg = true;
    public boolean autoOpenSoftInput;
    public View atView;
    public SimpleCallback callback;
}
