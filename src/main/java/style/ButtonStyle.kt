package style

/** The price card styles under the name the PayPal price card uses. */
typealias ButtonStyle = pay.PriceStyle
