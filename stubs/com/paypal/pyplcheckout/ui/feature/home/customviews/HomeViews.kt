// Stands in for the PayPal checkout SDK (com.paypal.checkout:android-sdk is not in the build): its
// screens' click handlers that the app's merged click listener carries (lorsanor.CameraClickListener,
// kinds 3-19). The app never shows these SDK screens, so each handler does nothing.
package com.paypal.pyplcheckout.ui.feature.home.customviews

import android.view.View

class LinkTextView {
    companion object {
        fun e(linkView: LinkTextView, view: View?) {}
    }
}

class PayPalContinueButton

class `PayPalContinueButton$initEvents$4` {
    companion object {
        fun a(button: PayPalContinueButton, view: View?) {}
    }
}

class PayPalCryptoCurrencyConversionView {
    companion object {
        fun h(conversionView: PayPalCryptoCurrencyConversionView, view: View?) {}
    }
}

class PayPalPoliciesAndRightsLinkView {
    companion object {
        fun l(linkView: PayPalPoliciesAndRightsLinkView, view: View?) {}
    }
}
