/*
 * Keeps the quick-start screen's controls in step with the visible page. When c receives a new
 * position, it sets the skip button to the end string on the last page and to the skip string
 * elsewhere. It then picks arrow icons so that only arrows which can still move use the select
 * drawables.
 */
package app.camera3;

import com.valmevik.camera.R;
import com.valmevik.camera.setting.CameraQuickStarActivity;

import java.util.ArrayList;

import androidx.viewpager2.widget.k_2;
import pb.Navigator;

public final class QuickStartPageListener extends k_2 {
    public final ArrayList pages;
    public final CameraQuickStarActivity activity;

    public QuickStartPageListener(ArrayList pages, CameraQuickStarActivity activity) {
        this.pages = pages;
        this.activity = activity;
    }

    @Override
    public final void c(int position) {
        int mPageListSize = this.pages.size() - 1;
        CameraQuickStarActivity activity = this.activity;
        // The last index is size-1, so with a single page, position 0 is both first and last.
        if (position == mPageListSize) {
            Navigator navigator = CameraQuickStarActivity.sharedConfig;
            activity.getTvSkip2().setText(activity.getString(R.string.end));
        } else {
            Navigator navigator2 = CameraQuickStarActivity.sharedConfig;
            activity.getTvSkip2().setText(activity.getString(R.string.skip));
        }

        // The first-page check runs before the last-page check, so a one-page list shows the plain
        // left arrow and the select right arrow.
        if (position == 0) {
            activity.getTvLeft2().setImageResource(R.drawable.icon_quickstart_leftarrow);
            activity.getTvRight2().setImageResource(R.drawable.icon_quickstart_rightarrow_select);
        } else {
            ArrayList mPageList = this.pages;
            if (position == mPageList.size() - 1) {
                activity.getTvLeft2().setImageResource(R.drawable.icon_quickstart_leftarrow_select);
                activity.getTvRight2().setImageResource(R.drawable.icon_quickstart_rightarrow);
            } else {
                activity.getTvLeft2().setImageResource(R.drawable.icon_quickstart_leftarrow_select);
                activity.getTvRight2().setImageResource(R.drawable.icon_quickstart_rightarrow_select);
            }
        }
    }
}
