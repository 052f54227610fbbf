/*
 * Runs ContentResolver queries and catches any exception, logging the Uri and error, so callers
 * see a failed query as a null cursor.
 */
package app.media

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import com.bumptech.glide.c_2

/** ContentResolver queries that report a failed query as null instead of throwing. */
object ContentQueryHelper {

    @JvmStatic
    fun query(
        resolver: ContentResolver,
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? = try {
        resolver.query(uri, projection, selection, selectionArgs, sortOrder)
    } catch (e: Exception) {
        c_2.a_4.C(6, "ContentQueryHelper - query $uri failed: $e")
        // Callers cannot tell this from the resolver itself returning null.
        null
    }
}
