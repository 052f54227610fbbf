package app.camera.ui;

import android.view.View;
import android.widget.ImageView;

import app.camera.delegate.ItemViewHolder;

import com.valmevik.camera.R;

// ══════════════════════════════════════════════════════════════════════
//  ItemViewHolder 子类
// ══════════════════════════════════════════════════════════════════════

/** 滤镜列表项 */
public final class FilterViewHolder extends ItemViewHolder {

    public final ImageView filterImage;

    /**
     * The view is looked up once per holder. If the layout lacks iv_filter_img, filterImage is
     * null.
     */
    public FilterViewHolder(View view) {
        super(view);
        this.filterImage = (ImageView) view.findViewById(R.id.iv_filter_img);
    }

    /** The one image of the row; the filter-intro description list (DescAdapter) reads it so. */
    public final ImageView getIvImage() {
        return filterImage;
    }
}
