/*
 * Handles taps in the lens edit view; the action code set at construction picks the behaviour.
 * Actions 0 and 1 choose the r133 or r155 aspect-ratio preset, tell the listener and update the
 * view's radio state. Every other action has the listener's pop view hide the lens editor and
 * finish the edit. The listener is read from the view on each tap and cast to
 * CameraFilterPopPresenter.
 */
package app.camera.delegate;

import android.view.View;

import camera.AspectRatioPreset;
import com.valmevik.camera.camera.view.pop.CameraFilterPopView;
import com.valmevik.camera.camera.view.pop.CameraLensEditView;

public final class LensEditClickListener implements View.OnClickListener {
    public final int action;
    public final CameraLensEditView view;

    public LensEditClickListener(CameraLensEditView cameraLensEditView, int action) {
        this.action = action;
        this.view = cameraLensEditView;
    }

    @Override
    public final void onClick(View view2) {
        switch (this.action) {
            case 0:
                CameraLensEditView cameraLensEditView = this.view;
                // With a null listener the presenter is not told, but the view below still
                // switches its radio type.
                FocusTask focusTask = cameraLensEditView.getListener();
                if (focusTask != null) {
                    AspectRatioPreset aspectRatioPreset = AspectRatioPreset.r133;
                    // The cast requires the listener to be a CameraFilterPopPresenter; any other
                    // FocusTask throws ClassCastException here.
                    CameraFilterPopPresenter cameraFilterPopPresenter = (CameraFilterPopPresenter) focusTask;
                    cameraFilterPopPresenter.onRadioSelected(aspectRatioPreset);
                }
                AspectRatioPreset aspectRatioPreset2 = AspectRatioPreset.r133;
                // The presenter is told of the choice before the view's radio type changes.
                cameraLensEditView.setRadioType(aspectRatioPreset2);
                return;
            case 1:
                CameraLensEditView cameraLensEditView2 = this.view;
                FocusTask focusTask2 = cameraLensEditView2.getListener();
                if (focusTask2 != null) {
                    AspectRatioPreset aspectRatioPreset3 = AspectRatioPreset.r155;
                    CameraFilterPopPresenter cameraFilterPopPresenter2 = (CameraFilterPopPresenter) focusTask2;
                    cameraFilterPopPresenter2.onRadioSelected(aspectRatioPreset3);
                }
                AspectRatioPreset aspectRatioPreset4 = AspectRatioPreset.r155;
                cameraLensEditView2.setRadioType(aspectRatioPreset4);
                return;
            case 2:
                // Action 2 and the default run the same steps, and with no listener the tap does
                // nothing.
                FocusTask focusTask3 = this.view.getListener();
                if (focusTask3 != null) {
                    CameraFilterPopPresenter cameraFilterPopPresenter3 = (CameraFilterPopPresenter) focusTask3;
                    CameraFilterPopView cameraFilterPopView3 = cameraFilterPopPresenter3.getView();
                    // The lens editor is hidden before onEditFinished runs on the same pop view.
                    CameraFilterPopView.hideLensEdit(cameraFilterPopView3);
                    cameraFilterPopView3.onEditFinished();
                    return;
                }
                return;
            default:
                FocusTask focusTask4 = this.view.getListener();
                if (focusTask4 != null) {
                    CameraFilterPopPresenter cameraFilterPopPresenter4 = (CameraFilterPopPresenter) focusTask4;
                    CameraFilterPopView cameraFilterPopView4 = cameraFilterPopPresenter4.getView();
                    CameraFilterPopView.hideLensEdit(cameraFilterPopView4);
                    cameraFilterPopView4.onEditFinished();
                    return;
                }
                return;
        }
    }
}
