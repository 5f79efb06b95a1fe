package app.common;

public class Constants {

    /** Which site lists the txt-download page shows. */
    public enum ModuleType {
        BOOK, COMIC, BOOK_COMIC
    }
}
