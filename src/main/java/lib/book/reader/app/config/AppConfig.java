package lib.book.reader.app.config;

/** Fixed option lists. */
public class AppConfig {
    /** Gender channel of the rank pages (the gender segment of the rank URLs). */
    public static final String[] rankTypes = {"man", "lady"};
    /** Gender channel of the store's recommended lists. */
    public static final String[] sexTypes = {"man", "lady"};
    /** Shelf styles in the order AuditIndexFragment.setLayoutType maps them (0..3). */
    public static final String[] SHELF_STYLES = {"列表（显示封面）", "列表（不显示封面）", "三列书架（显示封面）", "四列书架（不显示封面）"};
}
