/*
 * Starts one permission request as soon as the activity is created and routes its answer through
 * PermissionResultHandler. The handler gets the index of the launcher that ran, 0 to 3. All four
 * launchers are registered as fields, during construction, because the Activity Result API needs
 * that before the activity starts. Requests without a storage permission ask only for the first
 * permission. Storage requests ignore the passed array and ask for the media set that fits the
 * Android version.
 */
package com.valmevik.camera.camera.activity

import android.Manifest
import android.os.Build
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import app.permission.PermissionResultHandler
import com.valmevik.camera.R

/**
 * Asks for the permissions in "extra_key_permission" (started by PermissionUtil.requestPermissions)
 * and hands the answer back as 258 (granted) or 259 through [PermissionResultHandler].
 */
class PermissionRequestActivity : AppCompatActivity() {

    /**
     * Single-permission contract, so the handler receives one Boolean rather than a map.
     */
    private val singleLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            PermissionResultHandler(this, 0).onActivityResult(it)
        }

    private val storageLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            PermissionResultHandler(this, 1).onActivityResult(it)
        }

    private val mediaLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            PermissionResultHandler(this, 2).onActivityResult(it)
        }

    private val mediaSelectedLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            PermissionResultHandler(this, 3).onActivityResult(it)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.permission_request_activity)
        // A missing extra becomes an empty array, which is neither a single request nor a storage
        // one. It falls through to the version branches, so API 34 asks for all three media
        // permissions.
        val permissions = intent.getStringArrayExtra("extra_key_permission") ?: emptyArray()
        val storage = permissions.any {
            it == Manifest.permission.READ_EXTERNAL_STORAGE || it == Manifest.permission.READ_MEDIA_IMAGES
        }
        when {
            // Only the first entry is requested; later entries are ignored.
            !storage && permissions.isNotEmpty() -> singleLauncher.launch(permissions[0])
            Build.VERSION.SDK_INT < 33 -> storageLauncher.launch(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE))
            // Exactly API 33 asks for images and video. Higher versions add the partial-access
            // permission for user-selected media.
            Build.VERSION.SDK_INT == 33 -> mediaLauncher.launch(
                arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
            )
            else -> mediaSelectedLauncher.launch(
                arrayOf(
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                )
            )
        }
    }
}
