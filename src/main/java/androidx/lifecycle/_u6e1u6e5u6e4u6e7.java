package androidx.lifecycle;

/**
 * The string-hiding runtime that the helper classes call for their keys. By the project's rule it
 * decodes nothing: every lookup gives 0.
 */
public class _u6e1u6e5u6e4u6e7 {

    public static int _۟ۧ۠۟_3(String key) {
        return 0;
    }
}
