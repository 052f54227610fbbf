package androidx.recyclerview.widget;

import android.view.View;

/** R8-renamed RecyclerView.ViewHolder: the base of the filter list's view holders. */
public abstract class d2_2 extends RecyclerView.ViewHolder {
    public d2_2(View itemView) {
        super(itemView);
    }
}
