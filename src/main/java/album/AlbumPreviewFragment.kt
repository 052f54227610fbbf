package album

/** A type test that also lets null through (PhotoFeatureHelper: a String or null). */
interface AlbumPreviewFragment {
    fun isStringOrNull(obj: Any?): Boolean
}
