/*
 * Observer for the record time view. Kind 0 reacts to a Unit event by posting a task to the view's
 * handler, and any other kind resets the shown duration to zero.
 */
package app.camera.ui;

import androidx.lifecycle.Observer;

import app.tasks.DispatchTask;
import com.valmevik.camera.camera.view.CameraRecordTimeView;
import kotlin.Unit;

public final class RecordTimeObserver implements Observer {
    public final int kind;
    public final CameraRecordTimeView view;

    public RecordTimeObserver(CameraRecordTimeView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onChanged(Object t) {
        switch (this.kind) {
            case 0:
                Unit unit = (Unit) t;
                // Posting defers the work to the view's handler queue instead of running it inside
                // the observer call.
                this.view.getHandler().post(new DispatchTask(23, this.view));
                return;
            default:
                Long l = (Long) t;
                // The delivered Long is not read; the duration always goes to 0.
                this.view.setDuration(0L);
                return;
        }
    }
}
