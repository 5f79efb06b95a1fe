// Stand-in for a minified ShizheFei ViewPagerIndicator class (the tab indicator view the app binds):
// the ScrollIndicatorView stand-in under the name the code uses.
package d.t.b.a;

import android.content.Context;
import android.util.AttributeSet;

import com.shizhefei.view.indicator.ScrollIndicatorView;

public class a_2 extends ScrollIndicatorView {
    public a_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
