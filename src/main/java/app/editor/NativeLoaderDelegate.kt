package app.editor

/** Loads a native library by name for EditorUtils.loadLibrary; true when it was loaded. */
fun interface NativeLoaderDelegate {
    fun loadLibrary(libraryName: String): Boolean
}
