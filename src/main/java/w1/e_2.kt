package w1

/** media3's HorizontalTextInVerticalContextSpan: the spanned text stays horizontal in vertical text. */
class e_2
