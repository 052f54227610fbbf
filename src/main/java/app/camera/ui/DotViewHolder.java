/*
 * View holder that looks up the row's dot child once at construction and caches it for binding.
 */
package app.camera.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valmevik.camera.R;

public final class DotViewHolder extends RecyclerView.ViewHolder {
    public final View dot;

    public DotViewHolder(View itemView) {
        super(itemView);
        this.dot = itemView.findViewById(R.id.dot);
    }
}
