/*
 * Callback that adjusts a page view from a float position value.
 */
package app.scale.transform;

import android.view.View;

public interface PageTransformer {

    void transform(View view, float position);
}
