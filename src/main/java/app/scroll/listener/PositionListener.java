/*
 * Callback that receives a new position as an int.
 */
package app.scroll.listener;

public interface PositionListener {
    void onPositionChanged(int position);
}
