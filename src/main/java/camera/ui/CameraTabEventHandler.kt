/*
 * Serves several events with one class: eventType picks the branch and decides how value is cast.
 * Drag events move the camera container vertically, and on release they either slide it off-screen
 * and hide it or spring it back; both are blocked while recording and need agreeState 1. Other
 * branches refresh localized labels and child fragments, request camera permission, update
 * bottom-bar padding, switch the bottom selection mode, and show or hide the camera, stopping
 * location updates on hide.
 */
package camera.ui

import android.Manifest
import android.content.Context
import android.location.LocationManager
import android.view.View
import androidx.lifecycle.Observer
import app.agreement.AgreementUtil
import app.camera.album.CameraAlbumFragment2
import app.camera3.CameraSettingFragment
import app.filter2.AppLanguageManager
import app.filter2.PermissionUtil
import app.util4.AppUtil
import app.util4.DisplayHelper
import camera.CameraAction
import camera.CameraController2
import com.brabemex.lib_base.base.BaseApp
import com.bumptech.glide.c_2
import com.valmevik.camera.R
import view.bitmap.ImageViewUtils

class CameraTabEventHandler(
    private val owner: CameraTabFragment,
    private val eventType: Int
) : Observer<Any?> {

    /**
     * value is cast without checks, so each eventType must receive the payload type its branch
     * expects, or a ClassCastException is thrown.
     */
    override fun onChanged(value: Any?) {
        when (eventType) {
            0 -> {
                // CameraUI_Drag
                val offset = value as Float
                // While recording, the drag is ignored and the container stays where it is.
                if (CameraController2.instance?.isRecording() == true) {
                    c_2.b()
                    c_2.a_4.C(
                        4,
                        "CameraTabFragment - event: CameraUI_Drag, 正在录制，不允许下拉"
                    )
                } else {
                    // Negative offsets clamp to 0, so the container never moves above its rest
                    // position: -40f becomes 0f, while 120f stays 120f.
                    if (AgreementUtil.agreeState == 1) {
                        val distance = if (offset > 0) offset else 0f
                        owner.getCameraContainerView2().translationY = distance
                    }
                }
            }
            1 -> { // changeLanguage
                val unit = value as Unit
                owner.context?.let {
                    val msg = "changeLanguage 已切换语言，localString: ${AppLanguageManager.getLanguageCode(it)}"
                    c_2.b()
                    c_2.a_4.C(4, "CameraTabFragment - $msg")
                }
                // Labels are re-read so they follow the newly chosen language.
                owner.tvAlbum.text = owner.getString(R.string.library)
                owner.tvSetting.text = owner.getString(R.string.setting)
                val fragment = CameraAlbumFragment2()
                // Both child fragments are replaced with fresh instances so they inflate again
                // with the new locale; commitAllowingStateLoss lets the commit go through even
                // after state has been saved.
                owner.childFragmentManager.beginTransaction()
                    .replace(R.id.fl_album, fragment, CameraAlbumFragment2.TAG)
                    .commitAllowingStateLoss()
                val settingFragment = CameraSettingFragment()
                owner.childFragmentManager.beginTransaction()
                    .replace(R.id.fl_setting, settingFragment, CameraSettingFragment.TAG)
                    .commitAllowingStateLoss()
                owner.getCameraContainerView2().refreshUIConfig()
            }
            2 -> {
                val boolean = value as Boolean
                owner.getCameraContainerView2().refreshUIConfig()
            }
            3 -> {
                // A null payload fails at the non-null assertion below. The camera is told
                // permission was granted only when the returned code equals 258.
                val needRequestCameraPermission = value as Boolean?
                val activity = owner.activity
                if (activity != null) {
                    // 检查摄像头权限
                    val requestCode = PermissionUtil.requestPermissions(
                        activity,
                        owner.resultLauncher,
                        arrayOf(Manifest.permission.CAMERA),
                        needRequestCameraPermission!!
                    )
                    if (requestCode == 258) {
                        // 请求打开相机
                        CameraController2.instance?.updateCamera(
                            CameraAction.CameraPermissionGranted,
                            "Camera_Permission_Open_Camera",
                            null
                        )
                    }
                }
            }
            4 -> {
                val unit = value as Unit
                owner.updateBottomBarPadding()
            }
            // On release, the container either finishes hiding or springs back, depending on how
            // far and how fast it was dragged.
            5 -> { // CameraUI_Drag_Release
                val yVelocity = value as Float
                if (AgreementUtil.agreeState == 1) {
                    if (CameraController2.instance?.isRecording() == true) {
                        c_2.b()
                        c_2.a_4.C(
                            4,
                            "CameraTabFragment - event: CameraUI_Drag_Release, 正在录制，不允许下拉关闭"
                        )
                    } else if (
                        owner.getCameraContainerView2().translationY > (DisplayHelper.getDisplayMetrics2().heightPixels / 3) ||
                        yVelocity > 2000
                    ) {
                        // This branch runs when the drag passes a third of the display height or
                        // the velocity exceeds 2000. With a 2400 px display the cutoff is 800 px:
                        // a 900 px drag hides, 500 px at 2500 velocity also hides, and 500 px at
                        // 1000 springs back.
                        owner.updateTabSelection()
                        // Slides down to the full screen height over 200 ms, then calls
                        // onCameraHide when the animation ends.
                        ImageViewUtils.animateProperty(
                            owner.getCameraContainerView2(),
                            "translationY",
                            owner.getCameraContainerView2().translationY,
                            DisplayHelper.getScreenHeight().toFloat(), 200
                        ) {
                            owner.getCameraContainerView2().onCameraHide()
                        }

                    } else {
                        // The spring-back runs over 300 ms and needs no follow-up action.
                        val targetTranslationY = 0f
                        // 回弹到原位置
                        ImageViewUtils.animateProperty(
                            owner.getCameraContainerView2(),
                            "translationY",
                            owner.getCameraContainerView2().translationY,
                            targetTranslationY, 300
                        ) { }
                    }
                }
            }
            6 -> {
                // second is always passed to setMode; first decides whether the selection bar or
                // the camera button and bottom bar are shown.
                val pair = value as Pair<Boolean, Int>
                owner.getSelectBottom2().setMode(pair.second)
                if (pair.first) {
                    owner.getSelectBottom2().visibility = View.VISIBLE
                } else {
                    owner.getSelectBottom2().visibility = View.GONE
                }
                val isShowBottom: Boolean = !pair.first
                if (isShowBottom) {
                    owner.flCameraBtn.visibility = View.VISIBLE
                    owner.bottomBarContainer.visibility = View.VISIBLE
                } else {
                    owner.flCameraBtn.visibility = View.GONE
                    // INVISIBLE, unlike GONE, keeps the bottom bar's layout space while hiding it.
                    owner.bottomBarContainer.visibility = View.INVISIBLE
                }
            }
            else -> {
                // Handles every eventType outside 0–6.
                val show = value as Boolean
                if (show) {
                    owner.getCameraContainerView2().onCameraShow()
                } else {
                    owner.getCameraContainerView2().onCameraHide()
                    //关闭定位
                    val locationManager: LocationManager =
                        BaseApp.appHolder.getApp().getSystemService(Context.LOCATION_SERVICE) as LocationManager
                    // Location updates are removed only on hide, through the shared
                    // AppUtil.locationListener.
                    locationManager.removeUpdates(AppUtil.locationListener)
                }
            }
        }
    }
}
