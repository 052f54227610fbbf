package za

/** The nine style values c_2.parseStyleEnum maps XML enum values 0..8 to. */
enum class q_2 : m4.a {
    b, c, d, e, f, g, h, i, j
}
