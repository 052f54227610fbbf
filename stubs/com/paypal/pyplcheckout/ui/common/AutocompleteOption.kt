// Stands in for the PayPal checkout SDK (com.paypal.checkout:android-sdk is not in the build): its
// screens' click handlers that the app's merged click listener carries (lorsanor.CameraClickListener,
// kinds 3-19). The app never shows these SDK screens, so each handler does nothing.
package com.paypal.pyplcheckout.ui.common

open class AutocompleteOption {
    class Placeholder : AutocompleteOption()
}
