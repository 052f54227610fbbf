package app.edit.panel;

import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

import app.camera.delegate.HslViewRemover;
import app.camera.layout.HslEditListener;
import app.frame.AdjustInfo;
import app.frame.HslData;
import app.util4.AppUtil;
import com.valmevik.camera.camera.view.pop.CameraPresetDetailEditView;
import com.valmevik.camera.edit.view.hsl.HSLAdjustView;

/**
 * Listener of the HSL page opened over the camera's preset detail editor (CameraDelegate kind 1).
 * Changes go straight into the edited preset and mark it modified; finishing (the page's own close
 * and OK, or the detail editor's confirm) closes the page; dismiss puts back the values the preset
 * had when the page opened, then closes it.
 */
public final class AdjustPageListener implements HslEditListener {
    public final int kind;
    public final ViewGroup container;
    public final HSLAdjustView page;
    public final CameraPresetDetailEditView editView;
    // The preset's HSL values when the page opened; null without a preset.
    private final HslData saved;

    public AdjustPageListener(ViewGroup container, HSLAdjustView page, CameraPresetDetailEditView editView, int kind) {
        this.kind = kind;
        this.container = container;
        this.page = page;
        this.editView = editView;
        AdjustInfo config = editView.getPreset() != null ? editView.getPreset().getConfig() : null;
        if (config != null) {
            this.saved = new HslData();
            this.saved.copyFrom(config.getHsl());
        } else {
            this.saved = null;
        }
    }

    @Override
    public void onApply(HslData hslData) {
        AdjustInfo config = editView.getPreset() != null ? editView.getPreset().getConfig() : null;
        if (config != null) {
            config.getHsl().copyFrom(hslData);
        }
        editView.setModified(true);
        editView.updateRevertButton();
    }

    @Override
    public void onFinished() {
        close();
    }

    /** Puts the opening values back into the preset and the page. */
    @Override
    public void onReset() {
        restore();
        page.setData(saved != null ? saved : new HslData());
    }

    /** A single colour ring was picked: nothing to do over the preset editor. */
    public void onReset2() {
    }

    /** The detail editor's cancel while the page is open. */
    public void onDismiss() {
        restore();
        close();
    }

    private void restore() {
        AdjustInfo config = editView.getPreset() != null ? editView.getPreset().getConfig() : null;
        if (config != null && saved != null) {
            config.getHsl().copyFrom(saved);
        }
        editView.updateRevertButton();
    }

    /** Slides the page out the way CameraPresetDetailEditView.animateShow brought it in, then detaches it. */
    private void close() {
        editView.showAdvancedAdjustPanel(null);
        HslViewRemover remover = new HslViewRemover(container, page, editView, 1);
        int lock = AppUtil.userOrientationLock;
        int orientation = lock == 1 ? 0 : lock == 2 ? 1 : AppUtil.physicalRotation;
        ViewPropertyAnimator animator = page.animate().alpha(0f).setDuration(200L);
        if (orientation == 1 || orientation == 3) {
            animator.translationX(1000f);
        } else {
            animator.translationY(page.getHeight());
        }
        animator.withEndAction(remover::invoke).start();
    }
}
