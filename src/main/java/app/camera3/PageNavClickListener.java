/*
 * Click handler for the quick-start pager's arrow buttons. Mode 0 steps the activity's ViewPager2
 * back one page and any other mode steps it forward one page, both with smooth scrolling. It moves
 * only while the new position stays inside the page list.
 */
package app.camera3;

import android.view.View;

import com.valmevik.camera.setting.CameraQuickStarActivity;

import java.util.ArrayList;

import pb.Navigator;

public final class PageNavClickListener implements View.OnClickListener {
    public final CameraQuickStarActivity activity;
    public final ArrayList pages;
    /**
     * 0 means go back; every other value means go forward.
     */
    public final int mode;

    public PageNavClickListener(CameraQuickStarActivity activity, ArrayList pages, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.pages = pages;
    }

    @Override
    public final void onClick(View view) {
        ArrayList mPageList = this.pages;
        CameraQuickStarActivity activity = this.activity;
        switch (this.mode) {
            case 0: {
                Navigator navigator = CameraQuickStarActivity.sharedConfig;
                // Moves back only from positions 1 through size-1. With 3 pages, item 2 goes to 1
                // and item 0 stays put.
                if (activity.getViewpager2().getCurrentItem() <= mPageList.size() - 1
                        && activity.getViewpager2().getCurrentItem() > 0) {
                    activity.getViewpager2().setCurrentItem(activity.getViewpager2().getCurrentItem() - 1, true);
                }
                return;
            }
            default: {
                Navigator navigator2 = CameraQuickStarActivity.sharedConfig;
                // Moves forward only from below the last index. With 3 pages, item 1 goes to 2 and
                // item 2 stays put. An empty list fails both bounds, so nothing moves.
                if (activity.getViewpager2().getCurrentItem() >= 0
                        && activity.getViewpager2().getCurrentItem() < mPageList.size() - 1) {
                    activity.getViewpager2().setCurrentItem(activity.getViewpager2().getCurrentItem() + 1, true);
                }
                return;
            }
        }
    }
}
