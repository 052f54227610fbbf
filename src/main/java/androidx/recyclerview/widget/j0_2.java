package androidx.recyclerview.widget;

/**
 * App code the minifier left under RecyclerView's package: an ItemTouchHelper.Callback for drag
 * sorting (rows move up and down, no swipe) whose members kept short names.
 * f = a row moved onto target, g = selection changed, h = swiped, a = clearView (super.a is the
 * default clearView).
 */
public abstract class j0_2 extends ItemTouchHelper.Callback {

    public abstract void f(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target);

    public void g(RecyclerView.ViewHolder viewHolder, int actionState) {
    }

    public void h(RecyclerView.ViewHolder viewHolder) {
    }

    public void a(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        f(recyclerView, viewHolder, target);
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        g(viewHolder, actionState);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        h(viewHolder);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        a(recyclerView, viewHolder);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }
}
