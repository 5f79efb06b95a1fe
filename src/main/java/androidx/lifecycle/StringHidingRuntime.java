package androidx.lifecycle;

/**
 * The string-hiding runtime that the helper classes call for their keys. By the project's rule it
 * decodes nothing: every lookup gives 0.
 */
public class StringHidingRuntime {

    public static int lookup(String key) {
        return 0;
    }
}
