// Stand-in for the Doodle library's helper library (cn.forward.androids, an AAR): the members the app calls.
package cn.forward.androids;

/** The current pinch step. */
public class ScaleGestureDetectorApi27 {
    private float factor = 1f;
    private float focusX;
    private float focusY;

    public void set(float factor, float focusX, float focusY) {
        this.factor = factor;
        this.focusX = focusX;
        this.focusY = focusY;
    }

    public float getScaleFactor() {
        return factor;
    }

    public float getFocusX() {
        return focusX;
    }

    public float getFocusY() {
        return focusY;
    }
}
