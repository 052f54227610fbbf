/*
 * Holder for a filter-set list item that finds the set view and an empty-state view once in its
 * constructor, so callers reach both through final fields without further lookups.
 */
package app.camera.filter2;

import android.view.View;

import com.valmevik.camera.R;
import com.valmevik.camera.camera.view.CameraFilterSetView;

import app.camera.delegate.ItemViewHolder;

public final class FilterSetViewHolder extends ItemViewHolder {
    public final CameraFilterSetView filterSetView;
    public final View emptyView;

    public FilterSetViewHolder(View view) {
        super(view);

        filterSetView = view.findViewById(R.id.filter_set_view);
        emptyView = view.findViewById(R.id.filter_empty_view);
    }
}
