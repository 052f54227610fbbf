/*
 * Runs one of two steps for a CameraFilterPopView as a Runnable. Action 0 hands off to the view's
 * layout-ready handler. Any other action smoothly scrolls the filter list to the adapter's
 * selected position.
 */
package app.camera.delegate;

import androidx.recyclerview.widget.RecyclerView;

import app.camera.filter2.VerticalFilterAdapter;
import com.valmevik.camera.camera.view.pop.CameraFilterPopView;

public final class FilterScrollRunnable implements Runnable {
    public final int action;
    public final CameraFilterPopView view;

    public FilterScrollRunnable(CameraFilterPopView cameraFilterPopView, int action) {
        this.action = action;
        this.view = cameraFilterPopView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int position;
        CameraFilterPopView cameraFilterPopView = this.view;
        switch (this.action) {
            case 0:
                CameraFilterPopView.onLayoutReady(cameraFilterPopView);
                return;
            default:
                // With no adapter the position falls back to 0, so the list scrolls to the first
                // row.
                VerticalFilterAdapter filterListAdapter = cameraFilterPopView.getFilterListAdapter();
                if (filterListAdapter != null) {
                    position = filterListAdapter.getSelectedPosition();
                } else {
                    position = 0;
                }
                // A negative selected position, for example -1, returns without scrolling.
                if (position < 0) {
                    return;
                }
                // Scrolls through the view's layout manager and its own RecyclerView, so the move
                // is animated rather than a jump.
                cameraFilterPopView.getFilterListLayoutManger().smoothScrollToPosition(cameraFilterPopView.getFilterRecyclerView(), new RecyclerView.State(), position);
                return;
        }
    }
}
