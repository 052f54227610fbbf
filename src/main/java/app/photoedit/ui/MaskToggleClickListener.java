/*
 * Switches freestyle mask drawing on (variant 0) or off (any other variant) from a button click.
 * It sets the flag in the config's freestyle data, updates the draw-mode view holder to match, and
 * then passes the freestyle data to the listener. The config and the holder always get the same
 * value.
 */
package app.photoedit.ui;

import android.view.View;

import app.frame.FreeStyleMaskData;
import app.photoedit.SignatureMaskCallbacks;
import com.valmevik.camera.edit.view.PhotoEditMaskConfigView;

public final class MaskToggleClickListener implements View.OnClickListener {
    public final int variant;

    public final PhotoEditMaskConfigView configView;

    /**
     * This holder is told the new draw mode, so its display follows the config flag.
     */
    public final DrawModeViewHolder command;

    public MaskToggleClickListener(PhotoEditMaskConfigView configView, DrawModeViewHolder command,
                                   int variant) {
        this.variant = variant;
        this.configView = configView;
        this.command = command;
    }

    @Override
    public final void onClick(View view) {
        PhotoEditMaskConfigView maskView;
        switch (variant) {
            case 0: {
                maskView = configView;
                // The flag is set before the listener is called. The freestyle data it receives
                // therefore already has the new isDrawMode value.
                maskView.getConfig().getFreeStyleMask().isDrawMode = true;
                command.setDrawMode(true);
                MaskConfigListener listener = maskView.getListener();
                // The listener must be a SignatureMaskCallbacks, or the cast throws. If there is
                // no listener, only the config and the holder change.
                if (listener != null) {
                    FreeStyleMaskData freeStyle = maskView.getConfig().getFreeStyleMask();
                    ((SignatureMaskCallbacks) listener).setFreeStyleData2(freeStyle);
                }
                break;
            }
            default: {
                maskView = configView;
                maskView.getConfig().getFreeStyleMask().isDrawMode = false;
                command.setDrawMode(false);
                MaskConfigListener listener = maskView.getListener();
                if (listener != null) {
                    FreeStyleMaskData freeStyle = maskView.getConfig().getFreeStyleMask();
                    ((SignatureMaskCallbacks) listener).setFreeStyleData2(freeStyle);
                }
                break;
            }
        }
    }
}
