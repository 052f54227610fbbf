package compat

import android.content.Context
import androidx.core.content.ContextCompat

/** Runtime-permission checks on a context (ContextCompat's). */
object ContextPermissions {
    /** PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for this permission. */
    @JvmStatic
    fun checkSelfPermission(context: Context, permission: String): Int =
        ContextCompat.checkSelfPermission(context, permission)
}
