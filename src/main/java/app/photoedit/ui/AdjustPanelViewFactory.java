/*
 * Shows one of the photo adjust panel's three editors (AI, adjust, effect) and hides the other
 * two. It then tells the activity that the adjust tab changed. The variant fixed at construction
 * picks the editor, and each invoke call repeats the switch.
 */
package app.photoedit.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

import com.valmevik.camera.edit.activity.PhotoEditActivity;
import com.valmevik.camera.edit.view.PhotoEditAdjustControlPanelView;
import app.photoedit.SignatureMaskCallbacks;

public final class AdjustPanelViewFactory implements Function0 {
    /**
     * 0 selects the AI editor, 1 the adjust editor, and any other value the effect editor.
     */
    public final int variant;

    public final PhotoEditAdjustControlPanelView panelView;

    public AdjustPanelViewFactory(PhotoEditAdjustControlPanelView panelView,
                                  MaskConfigState state, int variant) {
        this.variant = variant;
        this.panelView = panelView;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        PhotoEditAdjustControlPanelView view = panelView;
        // Every branch sets all three views, so the result does not depend on which editor was
        // visible before: one gets 0 (VISIBLE) and two get 8 (GONE).
        switch (variant) {
            case 0: {
                view.getAiEditView().setVisibility(0);
                view.getAdjustEditView().setVisibility(8);
                view.getEffectEditView().setVisibility(8);
                SignatureMaskCallbacks listener = view.getListener();
                // A null listener skips only the notification; the views have already switched.
                // When a listener is set, it supplies the activity, which gets the same
                // onAdjustTabChanged call whichever editor was chosen.
                if (listener != null) {
                    SignatureMaskCallbacks callbacks = (SignatureMaskCallbacks) listener;
                    callbacks.getActivity().onAdjustTabChanged();
                }
                return unit;
            }
            case 1: {
                view.getAiEditView().setVisibility(8);
                view.getAdjustEditView().setVisibility(0);
                view.getEffectEditView().setVisibility(8);
                SignatureMaskCallbacks listener = view.getListener();
                if (listener != null) {
                    SignatureMaskCallbacks callbacks = (SignatureMaskCallbacks) listener;
                    callbacks.getActivity().onAdjustTabChanged();
                }
                return unit;
            }
            default: {
                view.getAiEditView().setVisibility(8);
                view.getAdjustEditView().setVisibility(8);
                view.getEffectEditView().setVisibility(0);
                SignatureMaskCallbacks listener = view.getListener();
                if (listener != null) {
                    SignatureMaskCallbacks callbacks = (SignatureMaskCallbacks) listener;
                    callbacks.getActivity().onAdjustTabChanged();
                }
                return unit;
            }
        }
    }
}
