/*
 * Handles the preset detail editor's buttons; the action code picks the behaviour. Action 0 backs
 * out: it dismisses an open advanced panel, or else copies the original preset's config over the
 * edited one and closes the detail view. Action 1 confirms: it confirms whichever advanced pages
 * exist, or else saves the preset and closes. Any other action reverts to defaults, clears the
 * modified flag and rebinds.
 */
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
import com.valmevik.camera.edit.activity.PresetDefaultsKt;
import com.valmevik.camera.edit.view.hsl.HSLAdjustView;
import com.valmevik.camera.edit.view.splittone.SplitTonePageView;
import toning.SplitToneListener;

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
                // An open advanced panel takes priority; the tap only dismisses the panels and
                // leaves the preset and the detail view alone.
                if (cameraPresetDetailEditView.getShowingAdvancedAdjustPanel() != null) {
                    cameraPresetDetailEditView.dismissPanels();
                    return;
                }
                // Each step is null-checked, so a missing original preset, edited preset or config
                // skips the restore while the close below still runs.
                Preset preset = cameraPresetDetailEditView.getOriginalPreset();
                if (preset != null) {
                    Preset preset2 = cameraPresetDetailEditView.getPreset();
                    if (preset2 != null) {
                        AdjustInfo config = preset2.getConfig();
                        if (config != null) {
                            config.copyFrom(preset.getConfig());
                        }
                    }
                }
                // The listener is cast to Negotiator and its owner to CameraFilterPopView, and
                // closePresetDetail runs on that owner; with no listener the detail view is not
                // closed.
                CaptureFlowState captureFlowState = cameraPresetDetailEditView.getListener();
                if (captureFlowState != null) {
                    CameraFilterPopView.closePresetDetail((CameraFilterPopView) ((Negotiator) captureFlowState).owner);
                    return;
                }
                return;
            case 1:
                CameraPresetDetailEditView cameraPresetDetailEditView2 = this.view;
                // With a panel open, confirm goes to the split-tone, HSL and curve pages in that
                // order, to each one that exists and has a listener; nothing is saved and the
                // detail view stays open.
                if (cameraPresetDetailEditView2.getShowingAdvancedAdjustPanel() != null) {
                    SplitTonePageView splitTonePageView = cameraPresetDetailEditView2.getSplitTonePage();
                    if (splitTonePageView != null) {
                        SplitToneListener splitToneListener = splitTonePageView.getListener();
                        if (splitToneListener != null) {
                            splitToneListener.onConfirm();
                        }
                    }
                    HSLAdjustView hSLAdjustView = cameraPresetDetailEditView2.getHslPage();
                    if (hSLAdjustView != null) {
                        HslEditListener hslEditListener = hSLAdjustView.getListener();
                        if (hslEditListener != null) {
                            hslEditListener.onConfirm();
                        }
                    }
                    CurveAdjustView curveAdjustView = cameraPresetDetailEditView2.getCurvePage();
                    if (curveAdjustView != null) {
                        CurveAdjustListener curveAdjustListener = curveAdjustView.getListener();
                        if (curveAdjustListener != null) {
                            curveAdjustListener.onConfirm();
                        }
                    }
                } else {
                    // The preset is saved only when no panel is open, and saving comes before
                    // closing the detail view.
                    Preset preset3 = cameraPresetDetailEditView2.getPreset();
                    if (preset3 != null) {
                        PresetDefaultsKt.save(preset3);
                    }
                    CaptureFlowState captureFlowState2 = cameraPresetDetailEditView2.getListener();
                    if (captureFlowState2 != null) {
                        CameraFilterPopView.closePresetDetail((CameraFilterPopView) ((Negotiator) captureFlowState2).owner);
                    }
                }
                return;
            default:
                CameraPresetDetailEditView cameraPresetDetailEditView3 = this.view;
                Preset preset4 = cameraPresetDetailEditView3.getPreset();
                if (preset4 != null) {
                    // A null preset skips the revert, but the modified flag is still cleared and
                    // bindPreset still runs.
                    PresetDefaultsKt.revertToDefault(preset4);
                }
                cameraPresetDetailEditView3.setModified(false);
                cameraPresetDetailEditView3.bindPreset();
                return;
        }
    }
}
