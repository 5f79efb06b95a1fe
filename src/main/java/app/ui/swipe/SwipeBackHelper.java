/*
 * Wraps an activity in a swipe-back layout. initSwipeLayout clears the window backgrounds and
 * inflates the layout, and attachToActivity must come after it. Until then swipeLayout is null, so
 * view lookups return null.
 */
package app.ui.swipe;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import com.dashubao.ebook.app.R;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public class SwipeBackHelper {

	public Activity activity;

	public SwipeBackLayout swipeLayout;

	public SwipeBackHelper(Activity activity) {
		this.activity = activity;
	}

	public View findViewInLayout(int id) {
		if (swipeLayout != null)
			return swipeLayout.findViewById(id);

		return null;
	}

	public SwipeBackLayout getSwipeLayout() {
		return swipeLayout;
	}

	public void initSwipeLayout() {
		// Both the window and decor backgrounds are cleared, so neither paints behind the layout.
		activity.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		activity.getWindow().getDecorView().setBackgroundDrawable(null);
		swipeLayout = (SwipeBackLayout) LayoutInflater.from(activity).inflate(R.layout.jm, null);
	}

	public void attachToActivity() {
		// Throws NullPointerException if initSwipeLayout has not run yet.
		swipeLayout.attachToActivity(activity);
	}

}
