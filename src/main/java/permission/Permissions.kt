/*
 * Gives callers a permission's grant state through one static call.
 */
package permission

import android.content.Context
import androidx.core.content.ContextCompat

/** Runtime-permission check: PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1). */
object Permissions {
    /**
     * Lets Java callers call Permissions.check without INSTANCE.
     */
    @JvmStatic
    fun check(context: Context, permission: String): Int =
        ContextCompat.checkSelfPermission(context, permission)
}
