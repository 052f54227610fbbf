// Stands in for the PayPal native checkout SDK's approval (the SDK is not served), under the name the
// app's build gave it: a_4 is the approved order's id, b the payer's id.
package jh

class f_2(@JvmField val a_4: String?, @JvmField val b: String?)
