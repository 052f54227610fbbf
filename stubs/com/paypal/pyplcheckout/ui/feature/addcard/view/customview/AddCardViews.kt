// Stands in for the PayPal checkout SDK (com.paypal.checkout:android-sdk is not in the build): its
// screens' click handlers that the app's merged click listener carries (lorsanor.CameraClickListener,
// kinds 3-19). The app never shows these SDK screens, so each handler does nothing.
package com.paypal.pyplcheckout.ui.feature.addcard.view.customview

import android.view.View

class PayPalAddCardBody {
    companion object {
        fun a(body: PayPalAddCardBody, view: View?) {}
    }
}

class PayPalAddCardHeader {
    companion object {
        fun b(header: PayPalAddCardHeader, view: View?) {}
    }
}

class PayPalAddCardNoFIHeader {
    companion object {
        fun b(header: PayPalAddCardNoFIHeader, view: View?) {}
    }
}
