package app.manager;

/**
 * Stand-in for the ad switches: no ad SDK is in the build, so every ad is off and the callers
 * skip their ad views.
 */
public class AdConfig {
    private static final AdConfig INSTANCE = new AdConfig();

    public static AdConfig getInstance() {
        return INSTANCE;
    }

    public boolean isBannerEnabled() {
        return false;
    }

    public boolean isRectangleEnabled() {
        return false;
    }

    public Object getRectangleConfig() {
        return null;
    }

    public void onRectangleClosed() {
    }

    public boolean isShowBookDetailAd() {
        return false;
    }

    public Object getBookDetailAd() {
        return null;
    }
}
