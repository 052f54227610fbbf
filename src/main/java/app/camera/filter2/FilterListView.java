/*
 * Contract for a view that shows LutFilter items in a RecyclerView, exposes its
 * CenterLayoutManager, and lets callers replace a filter at a position or set the current one.
 */
package app.camera.filter2;

import androidx.recyclerview.widget.RecyclerView;

import com.brabemex.lib_base.view.recycler.CenterLayoutManager;

import app.filter2.LutFilter;

public interface FilterListView {
    RecyclerView getRecyclerView();

    void setFilterAt(int position, LutFilter targetFilter);

    void setCurrentFilter(LutFilter targetFilter);

    CenterLayoutManager getLayoutManager();
}
