/*
 * Kotlin no-argument function that switches a filter/preset container between its two lists. Mode
 * 0 shows the filter panel and hides the preset list. Any other mode does the reverse.
 */
package app.photoedit3;

import com.valmevik.camera.edit.view.filter.PhotoEditFilterPresetContainerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

public final class FilterPresetInvoker implements Function0 {
    public final int mode;
    public final PhotoEditFilterPresetContainerView view;

    public FilterPresetInvoker(PhotoEditFilterPresetContainerView view, int i) {
        this.mode = i;
        this.view = view;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Every branch returns Unit, as a Function0 standing in for a Kotlin () -> Unit.
        Unit unit = Unit.INSTANCE;
        PhotoEditFilterPresetContainerView view = this.view;
        // Visibility 0 is VISIBLE and 4 is INVISIBLE, not GONE, so the hidden list keeps its
        // layout space.
        switch (this.mode) {
            case 0:
                KProperty[] propertyReferenceArr = PhotoEditFilterPresetContainerView.propertyRefs;
                view.getFilterListViewPanel().setVisibility(0);
                view.getPresetListView().setVisibility(4);
                return unit;
            // Any mode but 0, negatives included, ends up here.
            default:
                KProperty[] propertyReferenceArr2 = PhotoEditFilterPresetContainerView.propertyRefs;
                view.getFilterListViewPanel().setVisibility(4);
                view.getPresetListView().setVisibility(0);
                return unit;
        }
    }
}
