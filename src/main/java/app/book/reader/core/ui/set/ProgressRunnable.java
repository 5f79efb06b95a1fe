package app.book.reader.core.ui.set;

import com.nornenix.ebook.app.ui.bendi.AuditSetFragment;

/** Shows the counted cache size on the settings page (run on the main thread). */
public class ProgressRunnable implements Runnable {

    private final AuditSetFragment fragment;
    private final String sizeText;

    public ProgressRunnable(AuditSetFragment fragment, String sizeText) {
        this.fragment = fragment;
        this.sizeText = sizeText;
    }

    @Override
    public void run() {
        if (fragment.mCacheSizeTxt != null) {
            fragment.mCacheSizeTxt.setText(sizeText);
        }
    }
}
