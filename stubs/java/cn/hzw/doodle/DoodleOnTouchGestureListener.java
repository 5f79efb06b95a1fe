// Stand-in for the Doodle drawing library (cn.hzw.doodle, an AAR): the members the app calls, drawing for real.
package cn.hzw.doodle;

import java.util.List;

import cn.forward.androids.ScaleGestureDetectorApi27;
import cn.hzw.doodle.core.IDoodle;
import cn.hzw.doodle.core.IDoodleItem;
import cn.hzw.doodle.core.IDoodleSelectableItem;

/**
 * With a selectable pen (TEXT) a tap selects the item under it, or
 * asks the listener to create one, and a drag moves the selected item; with any other pen a drag
 * draws a path. A pinch scales the selected item, or zooms the view; it adds no path.
 */
public class DoodleOnTouchGestureListener {

    public interface ISelectionListener {
        /** At image coordinates */
        void onCreateSelectableItem(IDoodle doodle, float x, float y);

        void onSelectedItem(IDoodle doodle, IDoodleSelectableItem item, boolean selected);
    }

    private final IDoodle doodle;
    private final ISelectionListener listener;
    private boolean supportScaleItem = true;
    private IDoodleSelectableItem selected;
    private DoodlePath path;
    private float lastX;
    private float lastY;

    public DoodleOnTouchGestureListener(IDoodle doodle, ISelectionListener listener) {
        this.doodle = doodle;
        this.listener = listener;
    }

    public void setSupportScaleItem(boolean support) {
        supportScaleItem = support;
    }

    public IDoodleSelectableItem getSelectedItem() {
        return selected;
    }

    public void setSelectedItem(IDoodleSelectableItem item) {
        IDoodleSelectableItem old = selected;
        selected = item;
        if (listener != null && old != null && old != item) {
            listener.onSelectedItem(doodle, old, false);
        }
        if (listener != null && item != null) {
            listener.onSelectedItem(doodle, item, true);
        }
        doodle.refresh();
    }

    public boolean onScale(ScaleGestureDetectorApi27 detector) {
        if (supportScaleItem && selected != null) {
            selected.setSize(selected.getSize() * detector.getScaleFactor());
            doodle.refresh();
        } else {
            doodle.zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
        }
        return true;
    }

    private boolean selectablePen() {
        return doodle.getPen() == DoodlePen.TEXT;
    }

    void onDown(float viewX, float viewY) {
        lastX = doodle.toImageX(viewX);
        lastY = doodle.toImageY(viewY);
        if (!selectablePen()) {
            path = new DoodlePath(doodle.getPen().copy(), doodle.getColor().copy(), doodle.getSize(), lastX, lastY);
            doodle.addItem(path);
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
        doodle.refresh();
    }

    void onUp() {
        path = null;
    }

    /** A second finger came down: the gesture is a pinch, so the path its first finger began is dropped. */
    void onPinch() {
        doodle.getAllItem().remove(path);
        doodle.refresh();
        path = null;
    }

    void onTap(float viewX, float viewY) {
        if (!selectablePen()) {
            return;
        }
        float x = doodle.toImageX(viewX);
        float y = doodle.toImageY(viewY);
        List<IDoodleItem> items = doodle.getAllItem();
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i) instanceof IDoodleSelectableItem && ((IDoodleSelectableItem) items.get(i)).getBounds().contains(x, y)) {
                setSelectedItem((IDoodleSelectableItem) items.get(i));
                return;
            }
        }
        if (selected != null) {
            setSelectedItem(null);
        } else if (listener != null) {
            listener.onCreateSelectableItem(doodle, x, y);
        }
    }
}
