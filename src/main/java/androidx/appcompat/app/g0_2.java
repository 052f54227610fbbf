package androidx.appcompat.app;

import android.app.Activity;

/**
 * The app's name for AppCompat's delegate (AppCompatDelegateImpl), with its members under the
 * names the app calls.
 */
public class g0_2 extends AppCompatDelegateImpl {

    public g0_2(Activity activity, AppCompatCallback callback) {
        super(activity, callback);
    }

    /**
     * Back handling of the delegate: closes an action mode or an open panel first. True when
     * it consumed the back.
     */
    public boolean Z() {
        return onBackPressed();
    }

    /** Closes the action menu presenter's menus when {@code menu} closes (checkCloseActionMenu). */
    public void N(androidx.appcompat.view.menu.MenuBuilder menu) {
        checkCloseActionMenu(menu);
    }

    /** The window the delegate is attached to. */
    public android.view.Window getL() {
        return mWindow;
    }
}
