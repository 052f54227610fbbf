/*
 * Mutable per-gesture record for one view: pointer ids, start and end coordinates, a scale and a
 * tracking flag.
 */
package app.filter2;

import ui.fab.FragmentCallbacks;

public final class TouchState {
    /**
     * -1 marks that no pointer is held, since Android pointer ids are never negative.
     */
    public int activePointerId = -1;
    public float endX;
    public float endY;
    public float scale;
    public int secondaryPointerId = -1;
    public float startX;
    public float startY;
    public boolean tracking;
    public final FragmentCallbacks view;

    public TouchState(FragmentCallbacks view) {
        this.view = view;
    }
}
