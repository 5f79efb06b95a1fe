/*
 * Called once a dialog has closed. TipDialogs calls it from the popup's dismiss callback, with no
 * arguments.
 */
package shared.dialog.tip;

public interface OnDismissListener {

    void onDismiss();
}
