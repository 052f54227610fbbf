// Stands in for the manager of Meizu's OpenID SDK (not served here): whether the Flyme OpenID
// content provider is present, the cached open device id, and reading a provider answer.
package openid

import android.content.Context
import android.database.Cursor
import cache.OpenIdEntry

class OpenIdManager private constructor() {
    /** The open advertising id, asked for with the "oaid" selection argument. */
    val cachedId: OpenIdEntry = OpenIdEntry("oaid")

    private var supported: Boolean? = null

    /** Whether the device has the Flyme OpenID provider; the answer is kept until [force] asks again. */
    fun isSupported(context: Context, force: Boolean): Boolean {
        val known = supported
        if (known != null && !force) {
            return known
        }
        val now = hasProvider(context)
        supported = now
        return now
    }

    /** Looks for the provider again (the provider answered with an error code). */
    fun updateSupport(context: Context) {
        supported = hasProvider(context)
    }

    private fun hasProvider(context: Context): Boolean {
        return try {
            context.packageManager.resolveContentProvider(AUTHORITY, 0) != null
        } catch (e: Exception) {
            false
        }
    }

    /** One provider answer: the id, its result code (1000 = ok) and when it expires. */
    class QueryResult(@JvmField val value: String?, @JvmField val code: Int, @JvmField val expireTime: Long)

    companion object {
        const val AUTHORITY = "com.meizu.flyme.openidsdk"

        @Volatile
        private var instance: OpenIdManager? = null

        @JvmStatic
        fun getInstance(): OpenIdManager =
            instance ?: synchronized(this) { instance ?: OpenIdManager().also { instance = it } }

        /** Reads the first row's "value", "code" and "expired" columns; missing columns stay null/0. */
        @JvmStatic
        fun parseResult(cursor: Cursor): QueryResult {
            if (cursor.isClosed || !cursor.moveToFirst()) {
                return QueryResult(null, 0, 0L)
            }
            val valueIndex = cursor.getColumnIndex("value")
            val codeIndex = cursor.getColumnIndex("code")
            val expiredIndex = cursor.getColumnIndex("expired")
            return QueryResult(
                if (valueIndex >= 0) cursor.getString(valueIndex) else null,
                if (codeIndex >= 0) cursor.getInt(codeIndex) else 0,
                if (expiredIndex >= 0) cursor.getLong(expiredIndex) else 0L
            )
        }
    }
}
