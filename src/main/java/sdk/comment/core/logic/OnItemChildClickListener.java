/*
 * Callback for a click on a child view inside a list row. It carries the row's holder, the clicked
 * view, the row's item and its position.
 */
package sdk.comment.core.logic;

import android.view.View;

import com.tr.pridatec.sdk.commons.baseadapter.ViewHolder;

public interface OnItemChildClickListener<T> {
    void onItemChildClick(ViewHolder holder, View childView, T item, int position);
}
