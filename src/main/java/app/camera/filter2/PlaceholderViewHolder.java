/*
 * Holder for a placeholder item; its constructor passes the view to the superclass and assigns no
 * fields.
 */
package app.camera.filter2;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.d2_2;

/**
 * 占位item
 */
public final class PlaceholderViewHolder extends d2_2 {
    public ImageView imageView;
    public View contentView;

    public PlaceholderViewHolder(View contentView) {
        super(contentView);
    }
}
