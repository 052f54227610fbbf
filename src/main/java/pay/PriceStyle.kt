package pay

/** How a price card shows its badge and background (PayPriceView2.setStyle). */
enum class PriceStyle {
    BLUE, YELLOW, NONE
}
