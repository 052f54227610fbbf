/*
 * Turns a mask on or off from a Boolean toggle. It writes the new state into the config view's
 * mask settings and then asks the listener to apply that mask type. The variant fixed at
 * construction picks the mask: 0 subject, 1 sky, 2 freestyle, 3 linear, and any other value
 * radial. The config is written before the listener runs, so the listener reads the new state.
 * Only the freestyle and radial toggles reload the view's list afterwards.
 */
package app.photoedit.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.photoedit.SignatureMaskCallbacks;
import com.valmevik.camera.edit.view.PhotoEditMaskConfigView;

public final class MaskToggleChangeListener implements Function1 {
    public final int variant;

    public final PhotoEditMaskConfigView configView;

    public MaskToggleChangeListener(PhotoEditMaskConfigView configView, int variant) {
        this.variant = variant;
        this.configView = configView;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = variant;
        // The argument must be a non-null Boolean. Null fails on unboxing, and other types fail
        // the cast.
        boolean booleanValue = (Boolean) obj;
        Unit result = Unit.INSTANCE;
        PhotoEditMaskConfigView view;
        switch (i) {
            case 0: {
                view = configView;
                view.getConfig().getSubjectMask().enabled = booleanValue;
                // The listener must be a SignatureMaskCallbacks. With no listener, only the config
                // changes.
                MaskConfigListener maskCallbacks = view.getListener();
                if (maskCallbacks != null) {
                    ((SignatureMaskCallbacks) maskCallbacks).applyMask(MaskType.SUBJECT, booleanValue);
                }
                return result;
            }
            case 1: {
                view = configView;
                view.getConfig().getSkyMask().enabled = booleanValue;
                MaskConfigListener maskCallbacks = view.getListener();
                if (maskCallbacks != null) {
                    ((SignatureMaskCallbacks) maskCallbacks).applyMask(MaskType.SKY, booleanValue);
                }
                return result;
            }
            case 2: {
                view = configView;
                // Each mask type stores its on flag its own way: a field here and for subject and
                // sky, a setter for linear and radial.
                view.getConfig().getFreeStyleMask().isOn = booleanValue;
                MaskConfigListener maskCallbacks = view.getListener();
                if (maskCallbacks != null) {
                    ((SignatureMaskCallbacks) maskCallbacks).applyMask(MaskType.FREESTYLE, booleanValue);
                }
                // The list is reloaded after the listener has applied the mask, so it is rebuilt
                // from the updated config.
                view.reloadList();
                return result;
            }
            case 3: {
                view = configView;
                view.getConfig().getLinearMask().setOn(booleanValue);
                MaskConfigListener maskCallbacks = view.getListener();
                if (maskCallbacks != null) {
                    ((SignatureMaskCallbacks) maskCallbacks).applyMask(MaskType.LINEAR, booleanValue);
                }
                return result;
            }
            default: {
                view = configView;
                view.getConfig().getRadialMask().setEnabled2(booleanValue);
                MaskConfigListener maskCallbacks = view.getListener();
                if (maskCallbacks != null) {
                    ((SignatureMaskCallbacks) maskCallbacks).applyMask(MaskType.RADIAL, booleanValue);
                }
                // As with freestyle, the radial toggle rebuilds the list once the mask has been
                // applied.
                view.reloadList();
                return result;
            }
        }
    }
}
