/*
 * Runs one deferred step against a CameraFilterPopView as a Kotlin Function0 that takes no
 * arguments and returns Unit. Cases 0 to 4, 6 and 10 behave the same as the default. The remaining
 * cases hide or reset a single panel through static helpers, or re-sort the filter list and scroll
 * back to the current filter.
 */
package app.camera.delegate;

import camera.CameraFilterManager;
import app.camera.filter2.VerticalFilterAdapter;
import com.valmevik.camera.camera.view.pop.CameraFilterPopView;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Deferred callback for a CameraFilterPopView. The action code chosen at construction picks what
 * runs, and any code not listed falls back to refreshTextTabs().
 */
public final class FilterPopAction implements Function0 {
    /**
     * Fixed at construction, so one instance runs the same branch every time it is invoked.
     */
    public final int action;
    public final CameraFilterPopView view;

    public FilterPopAction(CameraFilterPopView cameraFilterPopView, int action) {
        this.action = action;
        this.view = cameraFilterPopView;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Every branch returns this same Unit, so callers get nothing back beyond the side effect.
        Unit unit = Unit.INSTANCE;
        CameraFilterPopView cameraFilterPopView = this.view;
        switch (this.action) {
            case 0:
                cameraFilterPopView.refreshTextTabs();
                return unit;
            case 1:
                cameraFilterPopView.refreshTextTabs();
                return unit;
            case 2:
                cameraFilterPopView.refreshTextTabs();
                return unit;
            case 3:
                cameraFilterPopView.refreshTextTabs();
                return unit;
            case 4:
                cameraFilterPopView.refreshTextTabs();
                return unit;
            case 5:
                // Hide and reset steps go through static methods on CameraFilterPopView that take
                // the view as an argument.
                CameraFilterPopView.hideLensPanel(cameraFilterPopView);
                return unit;
            case 6:
                cameraFilterPopView.refreshTextTabs();
                return unit;
            case 7:
                CameraFilterPopView.hideLensEditView(cameraFilterPopView);
                return unit;
            case 8:
                CameraFilterPopView.hidePresetDetailPanel(cameraFilterPopView);
                return unit;
            case 9:
                CameraFilterPopView.resetPresetDetailPanel(cameraFilterPopView);
                return unit;
            case 10:
                cameraFilterPopView.refreshTextTabs();
                return unit;
            case 11:
                CameraFilterPopView.hideContentPanel(cameraFilterPopView);
                return unit;
            case 12:
                CameraFilterPopView.hideContentContainer(cameraFilterPopView);
                return unit;
            case 13:
                // Sorting comes first because the index is then looked up in the re-sorted list,
                // so it matches the positions the adapter shows after updateItems.
                CameraFilterManager.INSTANCE.sortLutList();
                int indexOfCurrentFilter = CameraFilterManager.INSTANCE.indexOfCurrentFilter();
                // On a negative index the adapter is not updated and the list does not scroll.
                if (indexOfCurrentFilter >= 0) {
                    VerticalFilterAdapter filterListAdapter = cameraFilterPopView.getFilterListAdapter();
                    // A missing adapter only skips the refresh; the scroll below still runs
                    // through the layout manager.
                    if (filterListAdapter != null) {
                        filterListAdapter.updateItems(CameraFilterManager.INSTANCE.getLutList());
                    }
                    // For example, if sorting places the current filter at index 4, the list
                    // scrolls to row 4.
                    cameraFilterPopView.scrollToFilter(indexOfCurrentFilter, cameraFilterPopView.getFilterListLayoutManger());
                }
                return unit;
            default:
                cameraFilterPopView.refreshTextTabs();
                return unit;
        }
    }
}
