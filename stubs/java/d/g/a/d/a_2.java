// Stand-in for the minified Doodle drawing library (cn.hzw.doodle): the members the app calls, drawing for real.
package d.g.a.d;

/** ScaleGestureDetectorApi: the current pinch step. */
public class a_2 {
    private float factor = 1f;
    private float focusX;
    private float focusY;

    public void set(float factor, float focusX, float focusY) {
        this.factor = factor;
        this.focusX = focusX;
        this.focusY = focusY;
    }

    /** getScaleFactor */
    public float f() {
        return factor;
    }

    public float getFocusX() {
        return focusX;
    }

    public float getFocusY() {
        return focusY;
    }
}
