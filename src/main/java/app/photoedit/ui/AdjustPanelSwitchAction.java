/*
 * Switches the preset adjust panel between its adjust editor and its effect editor and tells the
 * panel's listener which tab is now showing. The variant chosen at construction picks the tab, and
 * invoke does the switch each time it runs. The MaskConfigState given to the constructor is passed
 * on to the listener.
 */
package app.photoedit.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

import app.preset.PresetAdjustListener;
import com.valmevik.camera.edit.view.PresetEditAdjustControlPanelView;

public final class AdjustPanelSwitchAction implements Function0 {
    /**
     * 0 selects the adjust editor, and any other value selects the effect editor.
     */
    public final int variant;

    public final PresetEditAdjustControlPanelView panelView;

    public final MaskConfigState state;

    public AdjustPanelSwitchAction(PresetEditAdjustControlPanelView panelView, MaskConfigState state,
                                   int variant) {
        this.variant = variant;
        this.panelView = panelView;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        MaskConfigState state = this.state;
        PresetEditAdjustControlPanelView view = panelView;
        // 0 is View.VISIBLE and 8 is View.GONE, so exactly one of the two editors stays in the
        // layout.
        switch (variant) {
            case 0: {
                view.getAdjustEditView().setVisibility(0);
                view.getEffectEditView().setVisibility(8);
                PanelListener listener = view.getListener();
                // The listener is read at call time. It must be a PresetAdjustListener, or the
                // cast throws ClassCastException. Tab number 1 means adjust, and 2 (in the default
                // branch) means effect.
                if (listener != null) {
                    ((PresetAdjustListener) listener).onTabSelected(1, state);
                }
                return unit;
            }
            default: {
                view.getAdjustEditView().setVisibility(8);
                view.getEffectEditView().setVisibility(0);
                PanelListener listener = view.getListener();
                if (listener != null) {
                    ((PresetAdjustListener) listener).onTabSelected(2, state);
                }
                return unit;
            }
        }
    }
}
