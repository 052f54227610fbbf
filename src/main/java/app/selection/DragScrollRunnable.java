/*
 * Advances a DragSelectTouchListener's auto-scroll by one step per run and reschedules itself
 * while scrolling should continue. Mode 0 follows the listener's OverScroller, stepping once per
 * animation frame while computeScrollOffset reports motion. Any other mode repeats every 25 ms
 * through the listener's handler while scrollingUp or scrollingDown is set. Both modes read
 * scrollSpeed from the listener, so changing it affects the next step.
 */
package app.selection;

import android.view.View;
import android.widget.OverScroller;

import app.text.StringUtils;

public final class DragScrollRunnable implements Runnable {
    public final DragSelectTouchListener listener;
    public final int mode;

    public DragScrollRunnable(DragSelectTouchListener dragSelectTouchListener, int i) {
        this.mode = i;
        this.listener = dragSelectTouchListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                DragSelectTouchListener dragSelectTouchListener = this.listener;
                OverScroller temp = dragSelectTouchListener.scroller;
                if (temp != null) {
                    // computeScrollOffset advances the scroller as well as reporting whether it is
                    // still running; once it returns false nothing reposts and the loop ends.
                    OverScroller scroller = temp.computeScrollOffset() ? temp : null;
                    if (scroller != null) {
                        String message = StringUtils.concat("DragSelectTouchListener", " - ", "scrollRun called");
                        com.bumptech.glide.c_2.a_4.C(3, message);
                        DragSelectTouchListener.autoScrollStep(dragSelectTouchListener, dragSelectTouchListener.scrollSpeed);
                        View view = dragSelectTouchListener.recyclerView;
                        if (view != null) {
                            // Reposting for the next animation frame keeps the loop in step with
                            // drawing; a null recyclerView ends it.
                            view.postOnAnimation(this);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                DragSelectTouchListener dragSelectTouchListener2 = this.listener;
                if (dragSelectTouchListener2.scrollingUp || dragSelectTouchListener2.scrollingDown) {
                    DragSelectTouchListener.autoScrollStep(dragSelectTouchListener2, dragSelectTouchListener2.scrollSpeed);
                    // The loop stops on the first run after both direction flags are cleared.
                    dragSelectTouchListener2.handler.postDelayed(this, 25L);
                    return;
                }
                return;
        }
    }
}
