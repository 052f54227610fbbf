package androidx.recyclerview.widget;

/**
 * App code the minifier left under RecyclerView's package: a DiffUtil.Callback whose members kept
 * short names. a = contents the same, b = items the same, g = new list size, h = old list size.
 */
public abstract class t_2 extends DiffUtil.Callback {

    public abstract boolean a(int oldItemPosition, int newItemPosition);

    public abstract boolean b(int oldItemPosition, int newItemPosition);

    public abstract int g();

    public abstract int h();

    @Override
    public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return a(oldItemPosition, newItemPosition);
    }

    @Override
    public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return b(oldItemPosition, newItemPosition);
    }

    @Override
    public final int getNewListSize() {
        return g();
    }

    @Override
    public final int getOldListSize() {
        return h();
    }
}
