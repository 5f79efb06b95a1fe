/*
 * Reports a clicked list item together with its holder and position.
 */
package tr.comment.sdk.core;

import com.tr.pridatec.sdk.commons.baseadapter.ViewHolder;

public interface OnItemClickListener<T> {
    void onItemClick(ViewHolder holder, T item, int position);
}
