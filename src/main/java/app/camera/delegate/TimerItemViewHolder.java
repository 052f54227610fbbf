/*
 * Holds one timer-option row and looks up its label and container once per inflated row, so each
 * bind reuses them.
 */
package app.camera.delegate;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmevik.camera.R;

public final class TimerItemViewHolder extends RecyclerView.ViewHolder {
    public final RelativeLayout itemContainer;
    public final TextView timerText;

    public TimerItemViewHolder(View view) {
        super(view);
        // The casts expect a TextView and a RelativeLayout at these ids; any other type throws
        // ClassCastException.
        this.timerText = (TextView) view.findViewById(R.id.tv_timer_item);
        this.itemContainer = (RelativeLayout) view.findViewById(R.id.radio_item_container);
    }
}
