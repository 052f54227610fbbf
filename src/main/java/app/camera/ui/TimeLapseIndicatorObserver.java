/*
 * Adapts a TimeLapseIndicatorView to an androidx Observer whose branch is fixed by the mode given
 * at construction. Every branch refreshes visibility, and mode 0 also reschedules the view's
 * refreshTask.
 */
package app.camera.ui;

import androidx.lifecycle.Observer;

import com.valmevik.camera.camera.view.TimeLapseIndicatorView;

// ══════════════════════════════════════════════════════════════════════
//  TimeLapseIndicatorView
// ══════════════════════════════════════════════════════════════════════

public final class TimeLapseIndicatorObserver implements Observer {

    public final int mode;
    public final TimeLapseIndicatorView view;

    /**
     * Only mode 0 restarts the delayed refreshTask. 1 and every other value only refresh
     * visibility. All modes expect an kotlin.Unit payload.
     */
    public TimeLapseIndicatorObserver(TimeLapseIndicatorView timeLapseIndicatorView, int i) {
        this.mode = i;
        this.view = timeLapseIndicatorView;
    }

    @Override
    public final void onChanged(Object obj) {
        TimeLapseIndicatorView tiv = this.view;
        switch (this.mode) {
            case 0: {
                // A null payload passes this cast. Any other non-Unit type throws
                // ClassCastException before visibility is refreshed.
                kotlin.Unit it = (kotlin.Unit) obj;
                tiv.refreshVisibility();
                // 重新计时，2100 毫秒后执行
                tiv.removeCallbacks(tiv.getRefreshTask());
                tiv.postDelayed(tiv.getRefreshTask(), 2100L);
                return;
            }
            case 1: {
                kotlin.Unit it = (kotlin.Unit) obj;
                tiv.refreshVisibility();
                return;
            }
            default: {
                kotlin.Unit it = (kotlin.Unit) obj;
                tiv.refreshVisibility();
                return;
            }
        }
    }
}
