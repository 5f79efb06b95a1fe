/*
 * Tells book items from comic items through the nested two-value Kind enum.
 */
package d.app.base.core.util;

public class ItemType {

    public enum Kind {
        BOOK, COMIC
    }
}
