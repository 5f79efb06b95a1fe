// Stand-in for the minified Doodle drawing library (cn.hzw.doodle): the members the app calls, drawing for real.
package d.g.a.c;

import java.util.List;

import d.g.a.b.a_2;

/**
 * DoodleOnTouchGestureListener. With a selectable pen (TEXT) a tap selects the item under it, or
 * asks the listener to create one, and a drag moves the selected item; with any other pen a drag
 * draws a path. A pinch scales the selected item, or zooms the view; it adds no path.
 */
public class d_2 {

    /** ISelectionListener */
    public interface c_2 {
        /** onCreateSelectableItem, at image coordinates */
        void a(a_2 doodle, float x, float y);

        /** onSelectedItem */
        void b(a_2 doodle, d.g.a.b.g_2 item, boolean selected);
    }

    private final a_2 doodle;
    private final c_2 listener;
    private boolean supportScaleItem = true;
    private d.g.a.b.g_2 selected;
    private DoodlePath path;
    private float lastX;
    private float lastY;

    public d_2(a_2 doodle, c_2 listener) {
        this.doodle = doodle;
        this.listener = listener;
    }

    /** setSupportScaleItem */
    public void s(boolean support) {
        supportScaleItem = support;
    }

    /** getSelectedItem */
    public d.g.a.b.g_2 o() {
        return selected;
    }

    /** setSelectedItem */
    public void r(d.g.a.b.g_2 item) {
        d.g.a.b.g_2 old = selected;
        selected = item;
        if (listener != null && old != null && old != item) {
            listener.b(doodle, old, false);
        }
        if (listener != null && item != null) {
            listener.b(doodle, item, true);
        }
        doodle.a();
    }

    /** onScale */
    public boolean b(d.g.a.d.a_2 detector) {
        if (supportScaleItem && selected != null) {
            selected.setSize(selected.getSize() * detector.f());
            doodle.a();
        } else {
            doodle.zoom(detector.f(), detector.getFocusX(), detector.getFocusY());
        }
        return true;
    }

    private boolean selectablePen() {
        return doodle.getPen() == g_2.TEXT;
    }

    void onDown(float viewX, float viewY) {
        lastX = doodle.toImageX(viewX);
        lastY = doodle.toImageY(viewY);
        if (!selectablePen()) {
            path = new DoodlePath(doodle.getPen().a(), doodle.getColor().a(), doodle.getSize(), lastX, lastY);
            doodle.b(path);
        }
    }

    void onMove(float viewX, float viewY) {
        float x = doodle.toImageX(viewX);
        float y = doodle.toImageY(viewY);
        if (path != null) {
            path.lineTo(x, y);
        } else if (selected != null && selectablePen()) {
            selected.moveBy(x - lastX, y - lastY);
        }
        lastX = x;
        lastY = y;
        doodle.a();
    }

    void onUp() {
        path = null;
    }

    /** A second finger came down: the gesture is a pinch, so the path its first finger began is dropped. */
    void onPinch() {
        doodle.getAllItem().remove(path);
        doodle.a();
        path = null;
    }

    void onTap(float viewX, float viewY) {
        if (!selectablePen()) {
            return;
        }
        float x = doodle.toImageX(viewX);
        float y = doodle.toImageY(viewY);
        List<d.g.a.b.c_2> items = doodle.getAllItem();
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i) instanceof d.g.a.b.g_2 && ((d.g.a.b.g_2) items.get(i)).getBounds().contains(x, y)) {
                r((d.g.a.b.g_2) items.get(i));
                return;
            }
        }
        if (selected != null) {
            r(null);
        } else if (listener != null) {
            listener.a(doodle, x, y);
        }
    }
}
