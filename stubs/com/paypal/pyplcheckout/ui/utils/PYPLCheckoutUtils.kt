// Stands in for the PayPal checkout SDK's PYPLCheckoutUtils (com.paypal.checkout:android-sdk is not
// in the build): its two orderings of running services, a by start time, b by last activity.
package com.paypal.pyplcheckout.ui.utils

import android.app.ActivityManager

object PYPLCheckoutUtils {
    /** Services started earlier first. */
    @JvmStatic
    fun a(s1: ActivityManager.RunningServiceInfo, s2: ActivityManager.RunningServiceInfo): Int =
        s1.activeSince.compareTo(s2.activeSince)

    /** Services active most recently first. */
    @JvmStatic
    fun b(s1: ActivityManager.RunningServiceInfo, s2: ActivityManager.RunningServiceInfo): Int =
        s2.lastActivityTime.compareTo(s1.lastActivityTime)
}
