/*
 * A single Observer class that serves two streams of a PYPLAddCardFragment. The type code given at
 * construction decides which static fragment method gets each new value and what it is cast to. It
 * keeps no state beyond the fragment and the code.
 */
package app.addcard;

import androidx.lifecycle.Observer;

import com.paypal.pyplcheckout.ui.feature.addcard.view.fragment.PYPLAddCardFragment;
import com.paypal.pyplcheckout.ui.feature.addcard.viewmodel.AddCardAlertViewState;
import com.paypal.pyplcheckout.ui.feature.addcard.viewmodel.AddCardNavigation;

public final class AddCardObserver implements Observer {

    // 0 observes navigation, any other value observes alert state
    public final int type;

    public final PYPLAddCardFragment fragment;

    public AddCardObserver(PYPLAddCardFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int type = this.type;
        PYPLAddCardFragment fragment = this.fragment;
        // A value that does not match the cast for the chosen type throws ClassCastException. A
        // null value passes the cast and is handed on as null.
        switch (type) {
            case 0:
                PYPLAddCardFragment.h(fragment, (AddCardNavigation) obj);
                break;
            default:
                PYPLAddCardFragment.i(fragment, (AddCardAlertViewState) obj);
                break;
        }
    }
}
