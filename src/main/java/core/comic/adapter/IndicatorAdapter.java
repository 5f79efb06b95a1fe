/*
 * Supplies the tab indicator's views from a list of strings: the tab count is the list size and
 * each tab shows the title at its position. The list is held, not copied, so a caller's edits
 * appear on the next count.
 */
package core.comic.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shizhefei.view.indicator.Indicator;

import java.util.List;

/** One text tab per title for the tab indicator. */
public class IndicatorAdapter extends Indicator.IndicatorAdapter {

    private final Context context;
    private final List<String> titles;

    public IndicatorAdapter(Context context, List<String> titles) {
        this.context = context;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        // A recycled view is reused only when it is already a TextView, and only its gravity and
        // text are reset.
        TextView tab = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        tab.setGravity(Gravity.CENTER);
        tab.setText(titles.get(position));
        return tab;
    }
}
