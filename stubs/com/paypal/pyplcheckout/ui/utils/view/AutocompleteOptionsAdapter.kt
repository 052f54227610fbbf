// Stands in for the PayPal checkout SDK (com.paypal.checkout:android-sdk is not in the build): its
// screens' click handlers that the app's merged click listener carries (lorsanor.CameraClickListener,
// kinds 3-19). The app never shows these SDK screens, so each handler does nothing.
package com.paypal.pyplcheckout.ui.utils.view

import android.view.View
import com.paypal.pyplcheckout.ui.common.AutocompleteOption

class AutocompleteOptionsAdapter {
    companion object {
        fun a(option: AutocompleteOption.Placeholder, view: View?) {}
    }
}
