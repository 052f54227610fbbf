/*
 * Abstract RecyclerView row holder that adds only a constructor, which passes the row view through
 * to the base class.
 */
package app.camera.delegate;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemViewHolder extends RecyclerView.ViewHolder {

    public ItemViewHolder(View view) {
        super(view);
    }
}
