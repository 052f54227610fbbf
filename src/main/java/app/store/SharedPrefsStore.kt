package app.store

/** Holds the pay popup that purchase results are delivered to (GooglePayPurchaseListener reads [target]). */
class SharedPrefsStore(@JvmField var target: Any?)
