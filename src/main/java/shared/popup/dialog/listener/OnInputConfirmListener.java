/*
 * Receives the text entered when an input popup is confirmed.
 */
package shared.popup.dialog.listener;

public interface OnInputConfirmListener {

    void onConfirm(String text);
}
