/*
 * Click listener that relays any click to the clickListener held by its PlainImageItem owner,
 * reading that field at click time so a later reassignment takes effect.
 */
package app.preview;

import android.view.View;

public final class ClickForwarder implements View.OnClickListener {
    public final int mode;
    public final PlainImageItem owner;

    public ClickForwarder(PlainImageItem owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        int mode = this.mode;
        // Every mode takes the same path, and a null owner listener turns the click into a no-op.
        switch (mode) {
            case 0:

                View.OnClickListener clickListener = this.owner.clickListener;
                if (clickListener != null) {
                    // The relayed listener gets null instead of the clicked view, so it must not
                    // rely on its argument.
                    clickListener.onClick(null);
                }
                break;

            case 1:

                View.OnClickListener clickListener2 = this.owner.clickListener;
                if (clickListener2 != null) {
                    clickListener2.onClick(null);
                }
                break;

            default:

                View.OnClickListener clickListener3 = this.owner.clickListener;
                if (clickListener3 != null) {
                    clickListener3.onClick(null);
                }
                break;
        }
    }
}
