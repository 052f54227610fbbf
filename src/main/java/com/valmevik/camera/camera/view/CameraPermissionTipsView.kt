/*
 * Shows a tip with an open-camera button while the CAMERA permission is not granted, and hides it
 * once the permission is granted. Unlike the other camera views, it is a plain LinearLayout. Its
 * event observers are tied to the room context's lifecycle: camera-opened and filter-pop-view
 * events go to PermissionTipsObserver with this view, and quick-start events go to
 * CameraUiObserver2. release recomputes visibility, then applies again the layout that prepare
 * sets.
 */
package com.valmevik.camera.camera.view

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat.checkSelfPermission
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valmevik.camera.R
import app.camera.layout.ClickHandler
import app.camera.layout.ConstraintLayoutBlock
import app.camera.ui.CameraLifecycle
import app.camera.ui.CameraUiObserver2
import app.camera.ui.PermissionTipsObserver
import camera.ui.liveRoomContext
import binding.bindView
import app.viewutil.updateLayoutParams
import camera.ui.LiveRoomContext

class CameraPermissionTipsView
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), CameraLifecycle {

    // Read once at construction; the lifecycle used by every observer below comes from it.
    private val activityArgs: LiveRoomContext = context.liveRoomContext

    private val btnOpenCamera: ViewGroup by bindView(R.id.rl_open_camera, this)


    init {
        View.inflate(context, R.layout.camera_permission_tips_layout, this)
        btnOpenCamera.setOnClickListener(ClickHandler(6))
        LiveEventBus.get<Any>("Camera_CameraOpened").observe(activityArgs.lifecycle, PermissionTipsObserver(this, 0))
        LiveEventBus.get<Any>("Camera_ShowFilterPopView").observe(activityArgs.lifecycle, PermissionTipsObserver(this, 1))
        LiveEventBus.get<Any>("Camera_ShowQuickStartView").observe(activityArgs.lifecycle, CameraUiObserver2(1))
    }

    override fun prepare() {
        updateLayoutParams(true, ConstraintLayoutBlock(20))
    }

    override fun release() {
        refreshVisibility()
        prepare()

    }

    override fun refreshVisibility() {
        // The permission is checked on every call rather than cached, so a grant made since the
        // last call shows at the next refresh, such as release.
        visibility = if (checkSelfPermission(
                context,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }


}
