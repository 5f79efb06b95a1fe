package app.callback;

/** Events of an ad view; the caller overrides the one it needs. */
public abstract class AdCallback {

    public void onClose() {
    }
}
