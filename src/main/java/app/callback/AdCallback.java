package app.callback;

/** Events of an ad view; every event is optional. */
public abstract class AdCallback {

    public void onShow() {
    }

    public void onClose() {
    }

    public void onError(String message) {
    }
}
