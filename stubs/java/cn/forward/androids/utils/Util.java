// Stand-in for the Doodle library's helper library (cn.forward.androids, an AAR): the members the app calls.
package cn.forward.androids.utils;

import android.content.Context;

public class Util {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
