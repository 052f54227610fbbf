package rg

import android.content.Context

/** Firebase's LibraryVersionComponent.VersionExtractor: e reads a version string from the context. */
fun interface d {
    fun e(context: Context): String
}
