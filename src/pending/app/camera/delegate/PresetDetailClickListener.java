package app.camera.delegate;

import android.view.View;

import app.frame.AdjustInfo;
import app.camera2.Preset;
import app.camera.layout.HslEditListener;
import app.curve.CurveAdjustListener;
import bridge.Negotiator;
import com.valmevik.camera.camera.view.pop.CameraFilterPopView;
import com.valmevik.camera.camera.view.pop.CameraPresetDetailEditView;
import com.valmevik.camera.edit.view.curve.CurveAdjustView;
import com.valmevik.camera.edit.view.hsl.HSLAdjustView;
import com.valmevik.camera.edit.view.splittone.SplitTonePageView;
import splittone.SplitToneListener;

/**
 * Click handler for CameraPresetDetailEditView. Code 0 cancels, code 1 confirms, and any other
 * code resets the preset to its defaults.
 */
public final class PresetDetailClickListener implements View.OnClickListener {
    public final int action;
    public final CameraPresetDetailEditView view;

    public PresetDetailClickListener(CameraPresetDetailEditView cameraPresetDetailEditView, int action) {
        this.action = action;
        this.view = cameraPresetDetailEditView;
    }

    @Override
    public final void onClick(View view2) {
        switch (this.action) {
            case 0:
                CameraPresetDetailEditView cameraPresetDetailEditView = this.view;
                // While an advanced panel is open, cancel only closes the panels and keeps the
                // preset edits.
                if (cameraPresetDetailEditView.showingAdvancedAdjustPanel != null) {
                    cameraPresetDetailEditView.dismissPanels();
                    return;
                }
                Preset preset = cameraPresetDetailEditView.originalPreset;
                if (preset != null) {
                    Preset preset2 = cameraPresetDetailEditView.preset;
                    if (preset2 != null) {
                        AdjustInfo config = preset2.config;
                        if (config != null) {
                            // Copies the original config back over the edited one, so cancelled
                            // changes are dropped. This is skipped when either preset or the
                            // edited config is null.
                            config.copyFrom(preset.config);
                        }
                    }
                }
                CaptureFlowState captureFlowState = cameraPresetDetailEditView.listener;
                if (captureFlowState != null) {
                    // The listener must be a Negotiator whose owner is a CameraFilterPopView, or
                    // these casts throw ClassCastException.
                    CameraFilterPopView.closePresetDetail((CameraFilterPopView) ((Negotiator) captureFlowState).owner);
                    return;
                }
                return;
            case 1:
                CameraPresetDetailEditView cameraPresetDetailEditView2 = this.view;
                if (cameraPresetDetailEditView2.showingAdvancedAdjustPanel != null) {
                    // Confirm is sent to every advanced page that exists, not only the one on
                    // screen.
                    SplitTonePageView splitTonePageView = cameraPresetDetailEditView2.splitTonePage;
                    if (splitTonePageView != null) {
                        SplitToneListener splitToneListener = splitTonePageView.getListener();
                        if (splitToneListener != null) {
                            splitToneListener.onConfirm();
                        }
                    }
                    HSLAdjustView hSLAdjustView = cameraPresetDetailEditView2.hslPage;
                    if (hSLAdjustView != null) {
                        HslEditListener hslEditListener = hSLAdjustView.getListener();
                        if (hslEditListener != null) {
                            hslEditListener.onConfirm();
                        }
                    }
                    CurveAdjustView curveAdjustView = cameraPresetDetailEditView2.curvePage;
                    if (curveAdjustView != null) {
                        CurveAdjustListener curveAdjustListener = curveAdjustView.getListener();
                        if (curveAdjustListener != null) {
                            curveAdjustListener.onConfirm();
                        }
                    }
                } else {
                    Preset preset3 = cameraPresetDetailEditView2.preset;
                    if (preset3 != null) {
                        // The preset is saved before the detail view closes. With no listener the
                        // view stays open after saving.
                        preset3.save();
                    }
                    CaptureFlowState captureFlowState2 = cameraPresetDetailEditView2.listener;
                    if (captureFlowState2 != null) {
                        CameraFilterPopView.closePresetDetail((CameraFilterPopView) ((Negotiator) captureFlowState2).owner);
                    }
                }
                return;
            default:
                CameraPresetDetailEditView cameraPresetDetailEditView3 = this.view;
                Preset preset4 = cameraPresetDetailEditView3.preset;
                if (preset4 != null) {
                    preset4.revertToDefault();
                }
                // Cleared before bindPreset, so the view redraws from the reverted values and
                // shows as unmodified.
                cameraPresetDetailEditView3.modified = false;
                cameraPresetDetailEditView3.bindPreset();
                return;
        }
    }
}
