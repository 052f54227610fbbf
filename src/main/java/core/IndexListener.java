package core;

public interface IndexListener {
    /**
     * Receives the new index after a position change.
     */
    void onIndexChanged(int i);

    /** A click on the item row at this position (counted from the first item). */
    default void onItemClick(android.view.View view, androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position) {
        onIndexChanged(position);
    }

    /** A long click on the item row; true consumes it. */
    default boolean onItemLongClick(android.view.View view, androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position) {
        return false;
    }
}
