package shared.reader.app.core.util;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus event carrying one action string; subscribers compare the action.
 */
public class MessageEvent {

    private final String action;

    public MessageEvent(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    public static void post(String action) {
        EventBus.getDefault().post(new MessageEvent(action));
    }
}
