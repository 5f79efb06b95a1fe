// Stand-in for com.yarolegovich.discretescrollview.DSVOrientation (DiscreteScrollView, an AAR).
package com.yarolegovich.discretescrollview;

public enum DSVOrientation {
    HORIZONTAL
}
