package rg

/** Firebase's GlobalLibraryVersionRegistrar; [c] holds the one shared instance once made. */
class c_2(@JvmField val kind: Int) {
    companion object {
        @JvmField
        @Volatile
        var c: c_2? = null
    }
}
