/*
 * Holds the camera page and manages the fragment tagged "CameraFragment" inside fl_camera_content.
 * show makes this view and every ancestor visible, then brings it to the front. It then creates,
 * attaches, adds or re-initialises the fragment as needed, posts a slide-in from the bottom and
 * broadcasts true on CameraView_VisibleChanged. dismiss hides the view and broadcasts false.
 * checkCameraViewBroken detects a zero-sized fragment view, and resetCameraFragment replaces the
 * fragment with a new one.
 */
package com.valmevik.camera.camera.view

import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import app.camera.ui.AnimationRunnable
import app.camera.ui.CameraContainerRunnable
import app.camera.ui.CameraInitRunnable
import camera.ui.CameraFragment
import com.bumptech.glide.c_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valmevik.camera.R
import app.util4.AppUtil
import app.util4.DisplayHelper

/**
 * 相机机位控制 UI
 * 就单纯 添加 或 去除本类即可
 */
class CameraContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        // 数字和数值的常量定义
        const val DEFAULT_VALUE = 0
    }

    init {
        inflate(context, R.layout.camera_custom_camera_view_page_layout, this)
    }

    /**
     * This flag is separate from the View's visibility: show and dismiss change isVisible, not
     * this field.
     */
    @JvmField var visible = false
    /** The flag the posted fragment rebuild clears (CameraContainerRunnable). */
    fun setVisible(value: Boolean) { visible = value }

    @JvmField val mainHandler = Handler(Looper.getMainLooper()) // 创建主线程 Handler，用于执行主线程任务

    /**
     * 检查 CameraFragment 是否有问题
     */
    fun checkCameraViewBroken(tag: String): Boolean {
        // Returns true only when a CameraFragment with a view exists and that view has zero width
        // or height; a missing fragment or view gives false. The context is cast directly, so a
        // context that is not a FragmentActivity throws ClassCastException.
        var isNeedRebuild = false
        val fragment = (context as FragmentActivity).supportFragmentManager.findFragmentByTag("CameraFragment")
        fragment?.view?.let { view ->
            val rect = Rect()
            val isVisible = view.getGlobalVisibleRect(rect)
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            AppUtil.logD("CameraContainerView", "TO FIX BUG:相机不显示，$tag, CameraFragment View alpha: ${view.alpha}, globalVisible: $isVisible, Rect: $rect width : ${view.width} height: ${view.height} location on screen: x=${location[0]}, y=${location[1]} ")
            if (view.isAttachedToWindow) {
                AppUtil.logD("CameraContainerView", "TO FIX BUG:相机不显示，CameraFragment 视图仍然附加到窗口上")
            } else {
                AppUtil.logE("CameraContainerView", "TO FIX BUG:相机不显示，CameraFragment 视图未附加到窗口上，可能被移除")
            }
            if (view.width == 0 || view.height == 0) {
                AppUtil.logD("CameraContainerView", "TO FIX BUG:相机不显示，CameraFragment 大小异常， 需要重建")
                isNeedRebuild = true
            }
        }
        return isNeedRebuild
    }

    fun dismiss() {
        c_2.a_4.C(4, "CameraContainerView - onDismiss")
        isVisible = false
        LiveEventBus.get<Boolean>("CameraView_VisibleChanged").post(false)
    }

    fun show() {
        c_2.b()
        c_2.a_4.C(4, "CameraContainerView - onShow")
        isVisible = true
        requestLayout()

        // Walks up every ancestor View and makes any non-visible one VISIBLE, since a hidden
        // ancestor would keep this view off screen even with isVisible set.
        var parent = this.parent
        while (parent is View) {
            if (parent.visibility != VISIBLE) {
                parent.visibility = VISIBLE
            }
            parent = parent.parent
        }
        bringToFront()

        // 初始化或重新attach相机页面
        val activity = context as? FragmentActivity
        if (activity == null) {
            c_2.b()
            c_2.a_4.C(6, "CameraContainerView - Context 不是 FragmentActivity")
        } else {
            val cameraFragment =
                activity.supportFragmentManager.findFragmentByTag("CameraFragment")
            // There are four cases. A missing fragment is created and added. A detached one is
            // re-attached. One that exists but is not added is added again. One that is already
            // added is only re-initialised.
            if (cameraFragment == null) {
                // Fragment 不存在，创建并添加
                val newFragment = CameraFragment()
                val transaction = activity.supportFragmentManager.beginTransaction()
                transaction.add(R.id.fl_camera_content, newFragment, "CameraFragment")
                // 初始化相机页面
                transaction.runOnCommit {
                    newFragment.view?.post(CameraContainerRunnable(this@CameraContainerView, 0))
                }
                // commitAllowingStateLoss lets the commit proceed after the activity has saved its
                // state, at the cost of the change not being kept in that saved state.
                transaction.commitAllowingStateLoss()
            } else {
                if (cameraFragment.isDetached) {
                    val transaction = activity.supportFragmentManager.beginTransaction()
                    transaction.attach(cameraFragment)
                    transaction.commitAllowingStateLoss()
                } else if (!cameraFragment.isAdded) {
                    val transaction = activity.supportFragmentManager.beginTransaction()
                    transaction.add(R.id.fl_camera_content, cameraFragment, "CameraFragment")
                    transaction.commitAllowingStateLoss()
                } else {
                    // Fragment 已存在且已添加，初始化相机页面
                    cameraFragment.view?.post(CameraInitRunnable(this@CameraContainerView, activity, cameraFragment))
                }
            }
        }

        // Translation and alpha are reset before the animation so that an earlier dismiss or
        // partial animation does not leave the view offset or faded.
        translationX = 0f
        alpha = 1f
        // The animation starts from the full display height, for example 2400 px on a screen 2400
        // pixels high, which is just below the bottom edge.
        val startTransY = DisplayHelper.getDisplayMetrics2().heightPixels.toFloat()
        AppUtil.logD("CameraContainerView", "TO FIX BUG:相机不显示, startObjectAnimation2-post-start, startTransY=$startTransY")
        // 相机 从下面出现
        post(
            AnimationRunnable(this@CameraContainerView, startTransY)
        )
        AppUtil.logD("CameraContainerView", "TO FIX BUG:相机不显示, startObjectAnimation2-post-end")

        LiveEventBus.get<Boolean>("CameraView_VisibleChanged").post(true)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Logs the sizes from the incoming specs, not the measured size that super.onMeasure set.
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        c_2.a_4.C(4, "CameraContainerView - TO FIX BUG:相机不显示，onMeasure - width=$width, height=$height")
    }

    fun resetCameraFragment() {
        val cameraFragment =
            (context as FragmentActivity).supportFragmentManager.findFragmentByTag("CameraFragment")
        // Does nothing when no fragment carries the tag. Otherwise removal and addition are
        // committed as two transactions in that order, and the new fragment reuses the same tag
        // and container.
        if (cameraFragment != null) {
            // 移除旧的 Fragment
            val removeTransaction = (context as FragmentActivity).supportFragmentManager.beginTransaction()
            removeTransaction.remove(cameraFragment)
            removeTransaction.commitAllowingStateLoss()

            // 创建并添加新的 Fragment
            val newFragment = CameraFragment()
            val addTransaction = (context as FragmentActivity).supportFragmentManager.beginTransaction()
            addTransaction.add(R.id.fl_camera_content, newFragment, "CameraFragment")
            addTransaction.commitAllowingStateLoss()
        }
    }
}
