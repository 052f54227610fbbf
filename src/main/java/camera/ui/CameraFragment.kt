/*
 * Hosts the camera screen. onViewCreated gets a CameraViewModel from a LiveRoomContext built on
 * the activity. It then builds a gesture detector wrapping the preview view, adds the pop-up tools
 * view and a hidden thumbnail container, and makes the preview and tools views lifecycle
 * observers. onStart sends FragmentOnStart to the camera device and registers GyroscopeManager as
 * a sensor listener; onStop stops the camera, 500 ms later when recording, and unregisters that
 * listener. An event-bus subscription rotates the preview and tools views when orientation values
 * arrive.
 */
package camera.ui

import android.animation.ObjectAnimator
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import app.activity.IntentResultContract
import app.agreement.AgreementUtil
import app.binding.fragmentFlow
import app.camera.login.CameraViewModel
import app.camera.ui.FunctionObserver
import app.util6.AppUtils
import app.image.GyroscopeManager
import app.permission.CameraPermission
import app.ui.base.BaseFragment
import app.util4.AppUtil
import app.util4.DisplayHelper
import camera.CameraAction
import camera.CameraController2
import com.bumptech.glide.c_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valmevik.camera.R
import com.valmevik.camera.camera.view.CameraGestureDetector
import com.valmevik.camera.camera.view.CameraPopToolsView
import com.valmevik.camera.camera.view.CameraPreviewView
import com.valmevik.camera.camera.view.CameraThumbnailContainerView

class CameraFragment : BaseFragment() {
    private val tag = "CameraFragment"

    companion object

    /**
     * Found by R.id.container through fragmentFlow; the first read is in onViewCreated, after the
     * layout is inflated.
     */
    private val container by fragmentFlow<FrameLayout>(R.id.container)

    /**
     * Replaced on every onViewCreated, and all views built there receive this same instance.
     */
    private var viewModelProvider: LiveRoomContext? = null

    /**
     * Nullable and set only in onViewCreated, so the safe calls in onStart and onStop skip the
     * camera until then.
     */
    var cameraViewModel: CameraViewModel? = null

    /**
     * Both must be assigned by onViewCreated before onDestroy reads them to remove the observers.
     */
    private lateinit var cameraPreviewView: CameraPreviewView
    private lateinit var cameraPopView: CameraPopToolsView
    /**
     * Registered during construction, as the Activity Result API requires before the fragment is
     * created; the result callback does nothing.
     */
    val permissionLauncher = registerForActivityResult(IntentResultContract(0)) { }

    override fun onCreateView( //创建相机界面的UI
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        c_2.a_4.C(4, "$tag - onCreateView")
        // attachToRoot is false because the fragment manager itself adds the returned view to the
        // container.
        return inflater.inflate(R.layout.camera_fragment, container, false) //加载相机的主要view
    }

    override fun onDestroy() {
        super.onDestroy()
        c_2.a_4.C(4, "$tag - onDestroy")
        // Detaches the two views that onViewCreated added as lifecycle observers.
        lifecycle.removeObserver(cameraPreviewView)
        lifecycle.removeObserver(cameraPopView)

    }
    override fun onPause() {
        super.onPause()
        c_2.a_4.C(4, "$tag - onPause")

    }

    override fun onResume() {
        super.onResume()
        c_2.a_4.C(4, "$tag - onResume")

    }

    override fun onStart() {
        super.onStart()
        c_2.a_4.C(4, "$tag - onStart")
        // The device is notified only when both the view model and its cameraDevice are non-null.
        cameraViewModel?.let {
            it.cameraDevice?.let { device ->
                device.updateCamera(
                    CameraAction.FragmentOnStart,
                    "onStart"
                )
            }
        }
        // 启动陀螺仪监听
        if (GyroscopeManager.sensor == null) {
            // When no sensor is cached, the lookup is retried once with the default accelerometer,
            // and the result can still be null.
            GyroscopeManager.sensor =
                GyroscopeManager.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
            c_2.b()
            c_2.a_4.C(
                4,
                "GyroscopeManager - startListen, sensor is null, 尝试再获取一次，结果 sensor != null -> ${GyroscopeManager.sensor != null}"
            )
        }
        val sensor = GyroscopeManager.sensor
        // GyroscopeManager itself is the listener, at normal delay; onStop removes it again.
        if (sensor != null) {
            GyroscopeManager.sensorManager.registerListener(
                GyroscopeManager,
                sensor,
                SensorManager.SENSOR_DELAY_NORMAL
            )
            c_2.b()
            c_2.a_4.C(4, "GyroscopeManager - startListen, 注册sensor成功")
        } else {
            c_2.b()
            c_2.a_4.C(4, "GyroscopeManager - startListen, error: 无法注册监听，因为 sensor is null")
        }
    }

    override fun onStop() { //当用户在相机中切换到其他应用或 Fragment 时，onStop() 被触发。
        super.onStop()
        c_2.a_4.C(4, "$tag - onStop zoom: ${CameraController2.instance?.zoomBase}")
        // The cast is to a nullable type, so a null device skips both paths, but the device must
        // be a CameraController2 or null. While recording, the preview timer starts and stopCamera
        // is posted 500 ms later on the preview view; otherwise the camera stops at once.
        if ((cameraViewModel?.cameraDevice as CameraController2?)?.isRecording() == true) {
            cameraPreviewView.startTimer()
            cameraPreviewView.postDelayed({
                 (cameraViewModel?.cameraDevice as CameraController2?)?.stopCamera("CameraFragment.onStop")
            }, 500L)
        } else {
            (cameraViewModel?.cameraDevice as CameraController2?)?.stopCamera("CameraFragment.onStop")
        }
        // 关闭陀螺仪监听
        c_2.b()
        c_2.a_4.C(4, "GyroscopeManager - stopListen ------ ")
        // Runs on every stop, including when onStart found no sensor to register.
        GyroscopeManager.sensorManager.unregisterListener(GyroscopeManager)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppUtil.logInfo(tag, "onViewCreated")

        // Clears views from an earlier onViewCreated so only the three views added below remain.
        if (container.childCount > 0) {
            container.removeAllViews()
        }
        val provider = LiveRoomContext(requireActivity())
        viewModelProvider = provider
        val viewModel = provider.viewModels[CameraViewModel::class.java]
        // Throws when the provider holds no CameraViewModel; the check also narrows the type for
        // the assignment below.
        if (viewModel !is CameraViewModel) {
            AppUtil.logError("getViewModel", CameraViewModel::class.java.name + " was not injected !")
            throw IllegalStateException(CameraViewModel::class.java.name + " was not injected !")
        }
        cameraViewModel = viewModel

        // Keeps any views from a previous view creation so they can be detached and destroyed once
        // the new ones exist.
        val previousPreviewView = if (::cameraPreviewView.isInitialized) cameraPreviewView else null
        val previousPopView = if (::cameraPopView.isInitialized) cameraPopView else null
        val cameraGestureDetector = CameraGestureDetector(viewModelProvider!!)

        cameraPreviewView = CameraPreviewView(viewModelProvider!!)

        cameraPopView = CameraPopToolsView(viewModelProvider!!)

        // 左下角的缩略图，初始为不可见
        val cameraThumbView = CameraThumbnailContainerView(viewModelProvider!!)
        // A 30×30 dp box anchored bottom-start, inset 10 dp from the start and 24 dp from the
        // bottom.
        val params = FrameLayout.LayoutParams(DisplayHelper.dp2px(30), DisplayHelper.dp2px(30))
        params.gravity = Gravity.START or Gravity.BOTTOM
        params.marginStart = DisplayHelper.dp2px(10)
        params.bottomMargin = DisplayHelper.dp2px(24)
        cameraThumbView.visibility = View.INVISIBLE
        cameraThumbView.layoutParams = params

        // FrameLayout draws later children on top, so the tools view and thumbnail sit above the
        // gesture-wrapped preview.
        cameraGestureDetector.addView(cameraPreviewView) //将cameraPreviewView加入cameraGestureDetector
        container.addView(cameraGestureDetector) //将cameraGestureDetector加入到container中
        container.addView(cameraPopView)
        container.addView(cameraThumbView) //最后将已隐藏的cameraThumbView加入container

        cameraPreviewView.thumbView = cameraThumbView

        // 让预览和悬浮工具 View 跟随 Fragment 的生命周期
        previousPreviewView?.let { lifecycle.removeObserver(it); it.onDestroy(this) }
        previousPopView?.let { lifecycle.removeObserver(it); it.onDestroy(this) }
        lifecycle.addObserver(cameraPreviewView)
        lifecycle.addObserver(cameraPopView)


        // The payload must be a Number, or the cast throws. Values 0 and 180 rotate the views to
        // 0°, and every other value, such as 90 or 270, rotates them to 90°. The observer is tied
        // to the provider's lifecycleOwner.
        LiveEventBus.get<Any>("Camera_FlatStateChanged")
            .observe(viewModelProvider!!.lifecycleOwner, Observer<Any> { state ->
                val orientationAngle = (state as Number).toInt()
                var angle = 90
                if (orientationAngle == 0 || orientationAngle == 180) {
                    angle = 0
                }
                animateRotation(cameraPreviewView, angle)
                animateRotation(cameraPopView, angle)
            })
        // The FunctionObserver's callback ignores its argument.
        cameraViewModel?.captureModeEvent
            ?.observe(this, FunctionObserver({ _: Any? -> }, 18, false))
        // When AppUtils.commonTag equals the literal compared here, the permission state is set to
        // showFilter and a show-filter event is posted after 500 ms; otherwise false is posted on
        // Camera_Permission_Open_Camera.
        if (AppUtils.commonTag == "vivo") {
            AgreementUtil.setCameraPermission(CameraPermission.showFilter)
            LiveEventBus.get<Any>("Camera_ShowFilterPopView").postDelay(true, 500L)
        } else {
            LiveEventBus.get<Any>("Camera_Permission_Open_Camera").post(false)
        }
    }

    /**
     * Each animation starts from the view's current rotation, so a new target continues from where
     * the view is, for example from 45° to 0°.
     */
    private fun animateRotation(view: View, angle: Int) {
        // 创建 ObjectAnimator 对 View 的 rotation 属性进行动画
        val animator = ObjectAnimator.ofFloat(view, "rotation", view.rotation, angle.toFloat()).apply {
            duration = 1000 // 设置动画时长
        }
        animator.start()
    }

}
