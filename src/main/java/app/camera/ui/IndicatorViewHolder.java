/*
 * Caches the three child views of an indicator row at construction: a text label, a nested
 * RecyclerView for dots, and the container layout.
 */
package app.camera.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmevik.camera.R;

public final class IndicatorViewHolder extends RecyclerView.ViewHolder {
    public final TextView circleText;
    public final RecyclerView dotContainer;
    public final RelativeLayout container;

    public IndicatorViewHolder(View itemView) {
        super(itemView);
        // The casts assume the layout's ids belong to these widget types. A mismatched layout
        // fails here with ClassCastException rather than later, during binding.
        this.circleText = (TextView) itemView.findViewById(R.id.circleText);
        this.dotContainer = (RecyclerView) itemView.findViewById(R.id.dotContainer);
        this.container = (RelativeLayout) itemView.findViewById(R.id.container);
    }
}
