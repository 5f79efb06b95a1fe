package com.doodle.core.listener;

/** Told after every change of a drawing's strokes (stroke end, undo, redo). */
public interface OnDrawChangedListener {
    void onDrawChanged();
}
