/*
 * Decides whether to launch PermissionRequestActivity for a set of permissions. Only the first
 * permission is used, both to test whether access is already granted and to key the last-request
 * time kept in the MMKV store named permission. A repeat request within 48 hours is refused unless
 * the caller passes ignoreLastTime.
 */
package app.filter2

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import com.bumptech.glide.c_2
import com.tencent.mmkv.MMKV
import com.valmevik.camera.camera.activity.PermissionRequestActivity

object PermissionUtil {
    /**
     * Returns 258 if already granted, 259 if a request was made within the last 48 hours,
     * 260 if the request activity was launched.
     */
    fun requestPermissions(
        activity: Activity,
        launcher: ActivityResultLauncher<Intent>,
        permissions: Array<String>,
        ignoreLastTime: Boolean
    ): Int {
        // An empty array gives null here, which skips the granted check and builds the key with
        // the text null.
        val firstPermission = permissions.getOrNull(0)
        if (firstPermission != null && ContextCompat.checkSelfPermission(activity, firstPermission) == PackageManager.PERMISSION_GRANTED) {
            c_2.b()
            c_2.a_4.C(4, "PermissionUtil - requestPermissions-$firstPermission already granted, just return result")
            return 258
        }
        val spKey: String = "key_last_request_permission_time_prefix_$firstPermission"
        val mmkv = MMKV.n("permission")
        val lastRequestTime = mmkv.e(spKey)
        val now = System.currentTimeMillis()
        // 172800000 ms is 48 hours. The time is saved only after a launch, so a refused request
        // does not restart the 48-hour window.
        if (ignoreLastTime || now - lastRequestTime > 172800000L) {
            c_2.b()
            c_2.a_4.C(4, "PermissionUtil - requestPermissions-$firstPermission last request before 48h, request")
            val intent = Intent(activity, PermissionRequestActivity::class.java)
            intent.putExtra("extra_key_permission", permissions)
            launcher.launch(intent)
            MMKV.n("permission").i(now, spKey)
            return 260
        } else {
            c_2.b()
            c_2.a_4.C(4, "PermissionUtil - requestPermissions-$firstPermission last request in 48h, callback reject")
            return 259
        }
    }
}
