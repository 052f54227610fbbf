package app.compat

import android.content.Context
import androidx.core.content.ContextCompat

object PermissionCompat {
    /** PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for [permission] in [context]. */
    @JvmStatic
    fun checkPermission(context: Context, permission: String): Int =
        ContextCompat.checkSelfPermission(context, permission)
}
