/*
 * Holds one filter-list row and looks up its image, label, container, check mark, pro badge and
 * bottom divider once per inflated row, so binding code reuses these references instead of
 * searching the view tree each time.
 */
package app.camera.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brabemex.lib_base.view.base.BaseImageView;
import com.valmevik.camera.R;

public final class FilterItemViewHolder extends RecyclerView.ViewHolder {
    public final View bottomDivider;
    public final ImageView checkIcon;
    public final LinearLayout itemContainer;
    public final BaseImageView imageView;
    public final TextView textView;
    public final ImageView proIcon;

    public FilterItemViewHolder(View view) {
        super(view);
        // The casts expect these view types at these ids; a different type throws
        // ClassCastException, and an id missing from the layout leaves its field null.
        this.imageView = (BaseImageView) view.findViewById(R.id.imageView);
        this.textView = (TextView) view.findViewById(R.id.textView);
        this.itemContainer = (LinearLayout) view.findViewById(R.id.radio_item_container);
        this.checkIcon = (ImageView) view.findViewById(R.id.check_icon);
        this.proIcon = (ImageView) view.findViewById(R.id.pro_icon);
        // The divider is kept as a plain View, so no cast can fail for it.
        this.bottomDivider = view.findViewById(R.id.bottomDiv);
    }
}
