/*
 * Holder for one filter tile that looks up its views once and offers methods to reshape or
 * recolour the unUseBackground view and to switch the label and icon container between selected
 * and unselected looks. The rounded-corner methods and clearBackground each replace the
 * background, so whichever runs last wins: a round drawable set after clearBackground removes the
 * flat colour, and the reverse.
 */
package app.camera.filter2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.d2_2;

import com.brabemex.lib_base.base.BaseApp;
import com.valmevik.camera.R;

public class FilterViewHolder extends d2_2 {
    public final ImageView filterButton;
    public final TextView filterText;
    public final FrameLayout filterIconContainer;
    /**
     * The only view whose background and visibility the shape methods change.
     */
    public final View unUseBackground;
    public final ImageView proIcon;
    public final View editableIcon;

    public FilterViewHolder(View view) {
        super(view);

        this.filterButton = view.findViewById(R.id.filterButton);
        this.filterText = view.findViewById(R.id.tv_filter);
        this.filterIconContainer = view.findViewById(R.id.fl_filter_icon);
        this.unUseBackground = view.findViewById(R.id.unUseBackground);
        this.proIcon = view.findViewById(R.id.iv_pro);
        this.editableIcon = view.findViewById(R.id.editableIcon);
    }

    /**
     * INVISIBLE keeps the view's space in the layout, so the tile does not shift when its
     * background is hidden.
     */
    public void hideUnuseBackground() {
        unUseBackground.setVisibility(View.INVISIBLE);
    }

    public void clearBackground() {
        // The resolved colour is set as a flat background, replacing any rounded drawable set
        // earlier; the view's visibility is left unchanged.
        int colorRes = l0.f_2.c(BaseApp.appHolder.getContext(), com.valmevik.lib_base.R.color.white_1A_FF);
        unUseBackground.setBackgroundColor(colorRes);
    }

    /**
     * The three shape methods differ only in the drawable they apply; none of them makes a view
     * hidden by hideUnuseBackground visible again.
     */
    public void setRound() {
        unUseBackground.setBackgroundResource(R.drawable.camera_drawable_filter_round);
    }

    public void setLeftRound() {
        unUseBackground.setBackgroundResource(R.drawable.camera_drawable_filter_left_round);
    }

    public void setRightRound() {
        unUseBackground.setBackgroundResource(R.drawable.camera_drawable_filter_right_round);
    }

    /**
     * Selected and unselected differ only in icon container visibility and label colour; both
     * leave unUseBackground untouched.
     */
    public void showSelected() {
        filterIconContainer.setVisibility(View.VISIBLE);
        int colorRes = l0.f_2.c(BaseApp.appHolder.getContext(), com.valmevik.lib_base.R.color.white);
        filterText.setTextColor(colorRes);
    }

    /**
     * INVISIBLE rather than GONE keeps the icon container's space, so the label stays in place
     * when selection changes.
     */
    public void showUnselected() {
        filterIconContainer.setVisibility(View.INVISIBLE);
        int colorRes = l0.f_2.c(BaseApp.appHolder.getContext(), com.valmevik.lib_base.R.color.white_60_999);
        filterText.setTextColor(colorRes);
    }
}
