package core.reader.app.base.service;

/** Stand-in for the analytics service: events are accepted and nothing is recorded. */
public class AnalyticsManager {
    private static final AnalyticsManager INSTANCE = new AnalyticsManager();

    public static AnalyticsManager getInstance() {
        return INSTANCE;
    }

    public void trackEvent(String event) {
    }
}
