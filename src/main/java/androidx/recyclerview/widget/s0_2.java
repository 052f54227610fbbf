package androidx.recyclerview.widget;

import android.view.View;

/**
 * R8-merged snap helpers chosen by kind: 0 snaps the item nearest the center after any fling
 * (LinearSnapHelper), 1 moves at most one page per fling (PagerSnapHelper).
 */
public class s0_2 extends SnapHelper {
    public final int kind;
    private final SnapHelper delegate;

    public s0_2(int kind) {
        this.kind = kind;
        this.delegate = kind == 1 ? new PagerSnapHelper() : new LinearSnapHelper();
    }

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        return delegate.calculateDistanceToFinalSnap(layoutManager, targetView);
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        return delegate.findSnapView(layoutManager);
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        return delegate.findTargetSnapPosition(layoutManager, velocityX, velocityY);
    }

    /** attachToRecyclerView under its minified name. */
    public void a(RecyclerView recyclerView) {
        attachToRecyclerView(recyclerView);
    }
}
