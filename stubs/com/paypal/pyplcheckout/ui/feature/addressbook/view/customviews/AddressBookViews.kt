// Stands in for the PayPal checkout SDK (com.paypal.checkout:android-sdk is not in the build): its
// screens' click handlers that the app's merged click listener carries (lorsanor.CameraClickListener,
// kinds 3-19). The app never shows these SDK screens, so each handler does nothing.
package com.paypal.pyplcheckout.ui.feature.addressbook.view.customviews

import android.view.View

class PayPalAddressBookInfoView {
    companion object {
        fun e(infoView: PayPalAddressBookInfoView, view: View?) {}
    }
}

class PayPalNewShippingAddressReviewView {
    companion object {
        fun k(reviewView: PayPalNewShippingAddressReviewView, view: View?) {}
    }
}
