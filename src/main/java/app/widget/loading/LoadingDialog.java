/*
 * Spinner dialog whose show and dismiss helpers check isShowing, so repeated calls have no effect.
 */
package app.widget.loading;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/** A small modal dialog with a spinning progress bar. */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        // Back and outside taps don't close it; only dismissLoading or dismiss do.
        setCancelable(false);
        setContentView(new ProgressBar(context));
    }

    public void showLoading() {
        if (!isShowing()) {
            show();
        }
    }

    public void dismissLoading() {
        if (isShowing()) {
            dismiss();
        }
    }
}
