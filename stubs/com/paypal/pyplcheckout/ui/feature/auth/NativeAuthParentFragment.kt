// Stands in for the PayPal checkout SDK (com.paypal.checkout:android-sdk is not in the build): its
// screens' click handlers that the app's merged click listener carries (lorsanor.CameraClickListener,
// kinds 3-19). The app never shows these SDK screens, so each handler does nothing.
package com.paypal.pyplcheckout.ui.feature.auth

import android.view.View

class NativeAuthParentFragment {
    companion object {
        fun i(fragment: NativeAuthParentFragment, view: View?) {}

        /** The SDK's static click handler that app.camera.layout.ClickHandler's kind 2 carries. */
        @JvmStatic
        fun h(view: View?) {}
    }
}
