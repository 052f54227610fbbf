/*
 * Variant of FilterViewHolder that changes how the background methods behave: the left and right
 * ends get top and bottom rounded drawables, setRound hides the background instead of reshaping
 * it, and clearBackground changes nothing. The selected and unselected looks match the parent's
 * exactly.
 */
package app.camera.filter2;

import android.view.View;

import com.brabemex.lib_base.base.BaseApp;
import com.valmevik.camera.R;

public final class SelectedFilterViewHolder extends FilterViewHolder {
    public SelectedFilterViewHolder(View view) {
        super(view);
    }

    @Override
    public final void hideUnuseBackground() {
        unUseBackground.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void clearBackground() {
    }

    @Override
    public final void setRound() {
        // Hides the background instead of giving it a rounded drawable; it stays INVISIBLE until
        // other code makes it visible again.
        unUseBackground.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void setLeftRound() {
        // The left end gets the top-rounded drawable here and the right end the bottom-rounded
        // one, replacing the parent's left and right drawables.
        unUseBackground.setBackgroundResource(R.drawable.camera_drawable_filter_top_round);
    }

    @Override
    public final void setRightRound() {
        unUseBackground.setBackgroundResource(R.drawable.camera_drawable_filter_bottom_round);
    }

    @Override
    public final void showSelected() {
        filterIconContainer.setVisibility(View.VISIBLE);
        int colorRes = l0.f_2.c(BaseApp.appHolder.getContext(), com.valmevik.lib_base.R.color.white);
        filterText.setTextColor(colorRes);
    }

    @Override
    public final void showUnselected() {
        filterIconContainer.setVisibility(View.INVISIBLE);
        int colorRes = l0.f_2.c(BaseApp.appHolder.getContext(), com.valmevik.lib_base.R.color.white_60_999);
        filterText.setTextColor(colorRes);
    }
}
