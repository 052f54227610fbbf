package app.payment.google

/**
 * An item of a store's price list as the server sends it: PayPalPayInfo (payPalPayInfo) or
 * WxPayInfo (wxPayInfo). PayResponseHandler only stores the list and hands it on.
 */
typealias MallCloudItem = Any
