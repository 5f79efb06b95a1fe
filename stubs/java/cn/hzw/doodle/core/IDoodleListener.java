// Stand-in for the Doodle drawing library (cn.hzw.doodle, an AAR): the members the app calls, drawing for real.
package cn.hzw.doodle.core;

import android.graphics.Bitmap;

public interface IDoodleListener {
    void onSaved(IDoodle doodle, Bitmap bitmap, Runnable finishCallback);

    void onReady(IDoodle doodle);
}
