package shared.dialog.tip;

/**
 * Called when the user confirms a dialog.
 */
public interface OnConfirmListener {
    void onClick();
}
