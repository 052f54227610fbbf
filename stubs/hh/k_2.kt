// Stands in for the PayPal native checkout SDK's error (the SDK is not served), under the name the
// app's build gave it: what a failed checkout reports, with the SDK's error code in a.
package hh

class k_2(@JvmField val a: Int, message: String?) : Exception(message)
