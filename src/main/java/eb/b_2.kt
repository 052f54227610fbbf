package eb

/** An encoded image container format, by MIME type; [a] is JPEG. */
class b_2 private constructor(val mimeType: String) {
    override fun toString(): String = mimeType

    companion object {
        @JvmField
        val a = b_2("image/jpeg")

        private val formats = HashMap<String, b_2>().apply { put(a.mimeType, a) }

        /** One shared instance per MIME type (so formats compare by identity); null for null. */
        @JvmStatic
        fun forMimeType(mimeType: String?): b_2? {
            if (mimeType == null) {
                return null
            }
            synchronized(formats) {
                return formats.getOrPut(mimeType) { b_2(mimeType) }
            }
        }
    }
}
