/*
 * Touch listener for a preview page: on a finger lift it fires the owner's one-shot onVisible
 * hook, then hands each non-null event to the gesture detector and returns its result.
 */
package app.preview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class PreviewTouchListener implements View.OnTouchListener {
    public final PreviewPageItem owner;
    public final GestureDetector detector;

    public PreviewTouchListener(PreviewPageItem owner, GestureDetector detector) {
        this.owner = owner;
        this.detector = detector;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Action 1 is MotionEvent.ACTION_UP; resetting the flag stops onVisible from running
        // again.
        if (event != null && event.getAction() == 1) {
            PreviewPageItem owner = this.owner;
            if (owner.isVisible) {
                owner.onVisible();
                owner.isVisible = false;
            }
        }
        // A null event is consumed by nothing and yields false.
        return event != null && this.detector.onTouchEvent(event);
    }
}
