package shared.reader.base.app.common;

public class EventTags {

    /** Posted when a drawing was saved, so the drawing list reloads. */
    public static final String DRAW_REFRESH = "draw_refresh";
}
