/*
 * Handles taps on the preview toolbar. The four tool callbacks log the tap under the view's log
 * tag and call launchEditor with the matching EditMode. Both delete callbacks go through
 * onDeleteList, which stores an AfterDeleteAction as the view's videoCallback.
 */
package app.preview

import android.os.Build
import app.callback.ListCallback
import app.photoedit.EditMode
import app.photoedit.ui.PhotoEditTabListener
import com.bumptech.glide.c_2
import com.google.android.gms.internal.measurement.t6_2
import com.valmevik.camera.preview.PopPreViewView
import java.util.ArrayList

/**
 * 预览界面按钮事件监听器
 * */
class PreviewToolbarListener(private val view: PopPreViewView) : PhotoEditTabListener, ListCallback {

    override fun onAddFrameSelected() {
        val tag = view.logTag
        c_2.a_4.C(4, t6_2.j(tag, "tag", tag, " - ", "onFrameButtonClicked 用户点击画框按钮"))
        view.launchEditor(EditMode.AddFrame)
    }

    override fun onAdjustSelected() {
        val tag = view.logTag
        c_2.a_4.C(4, t6_2.j(tag, "tag", tag, " - ", "onAdjustButtonClicked 用户点击调节按钮"))
        view.launchEditor(EditMode.Adjust)
    }

    override fun onDelete(deleteList: ArrayList<*>) = onDeleteList(deleteList)

    override fun onDeleteList(deleteList: ArrayList<*>) {
        view.videoCallback = AfterDeleteAction(view, 0)
        // 低于 Android 11 时直接执行
        if (Build.VERSION.SDK_INT < 30) {
            view.videoCallback!!()
            view.videoCallback = null
        }
    }

    override fun onFilterSelected() {
        val tag = view.logTag
        c_2.a_4.C(4, t6_2.j(tag, "tag", tag, " - ", "onFilterButtonClicked 用户点击滤镜按钮"))
        view.launchEditor(EditMode.Filter)
    }

    override fun onCropSelected() {
        val tag = view.logTag
        c_2.a_4.C(4, t6_2.j(tag, "tag", tag, " - ", "onCropButtonClicked 用户点击裁剪按钮"))
        view.launchEditor(EditMode.Crop)
    }

}
