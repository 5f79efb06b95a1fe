/*
 * Hands back one result of any type to the caller.
 */
package shared.reader.base.app.callback;

public interface DataCallback {
    void onData(Object data);
}
