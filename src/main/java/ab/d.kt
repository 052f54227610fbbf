package ab

/** Output kind of the default options (c_2.ensureDefaultOptions). */
enum class d {
    BITMAP_ONLY
}
