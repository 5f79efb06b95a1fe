/*
 * Receives the position and text of the item picked in a list popup.
 */
package shared.popup.dialog.listener;

public interface OnSelectListener {

    void onSelect(int position, String text);
}
