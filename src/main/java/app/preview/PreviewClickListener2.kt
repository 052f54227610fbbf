/*
 * Handles clicks across the album preview screen, with actionId choosing the behaviour. The
 * behaviours are finishing the activity, toggling video playback on the current page, opening a
 * remove-from-album dialog for the current item, or fading the header and bottom bar out and in.
 * Every value it reads or writes lives on the shared PreviewController. The controller's own
 * clickHandler uses id 8, so page taps fall through to the header toggle.
 */
package app.preview

import app.camera.filter2.ActionDispatcher
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import com.bumptech.glide.c_2
import com.google.android.gms.internal.measurement.t6_2
import com.valmevik.camera.preview.CameraPreviewActivity
import app.filter2.AlbumDialogs
import host.HostProxy
import app.exif.MediaItem
import app.text.StringUtils
import app.util4.AppUtil

class PreviewClickListener2(
    val controller: PreviewController,
    val actionId: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (actionId) {
            0 -> {
                c_2.b()
                c_2.a_4.C(3, "Preview - click preview")
            }
            1 -> {
                // Cases 1 and 7 finish the host activity only once a page view has been recorded
                // as current.
                if (controller.currentView != null) {
                    (controller.host.owner as CameraPreviewActivity).finish()
                }
            }
            7 -> {
                if (controller.currentView != null) {
                    (controller.host.owner as CameraPreviewActivity).finish()
                }
            }
            2 -> {
                // no action
            }
            3, 4 -> {
                val mediaIndex = controller.currentIndex
                // The range check makes a stale currentIndex, left after mediaList shrinks, do
                // nothing.
                if (mediaIndex in 0 until controller.mediaList.size) {
                    val message = t6_2.h("NOTAG - ", StringUtils.concat("EOF : ", "asdasdadasd  : ${controller.currentIndex}"))
                    c_2.a_4.C(6, message)
                    val pagerAdapter = controller.viewHolder?.viewPager?.adapter as PreviewPageAdapter
                    // currentItem is the page the adapter last received in setPrimaryItem, which
                    // is the one on screen; image pages are ignored here.
                    val item = pagerAdapter.currentItem
                    if (item is VideoItem) {
                        item.togglePlayback()
                    }
                }
            }
            5 -> {
                // Both dialog cases wrap only the current item in a one-element list and differ
                // only in the callback object passed with it.
                if (controller.currentIndex < controller.mediaList.size && controller.mediaList.size != 0) {
                    val previewData = arrayListOf(controller.mediaList[controller.currentIndex] as MediaItem)
                    val callback = ActionDispatcher(16, controller)
                    AlbumDialogs.showRemoveFromAlbumDialog(previewData, controller.activity, callback)
                }
            }
            6 -> {
                if (controller.currentIndex < controller.mediaList.size && controller.mediaList.size != 0) {
                    val previewData = arrayListOf(controller.mediaList[controller.currentIndex] as MediaItem)
                    val callback = HostProxy(19, controller)
                    AlbumDialogs.showRemoveFromAlbumDialog(previewData, controller.activity, callback)
                }
            }
            else -> {
                // Taps while either 250 ms fade is still running are ignored, so headerShown
                // cannot flip mid-animation.
                if (controller.showAnimator?.isStarted != true && controller.hideAnimator?.isStarted != true) {
                    val activity = controller.activity
                    if (controller.headerShown) {
                        // System bars are left alone when inFullscreen is set, since updateChrome
                        // keeps the screen fullscreen in that mode.
                        if (!controller.inFullscreen) {
                            AppUtil.enterFullScreen(activity)
                        }
                        val hideAnim = controller.hideAnimator
                        // Each AnimatorSet is built on first use, stored on the controller and
                        // replayed on later taps. For example, a first tap fades header and
                        // bottomBar from alpha 1 to 0 over 250 ms and sets headerShown false, and
                        // the next tap fades them back to 1.
                        if (hideAnim == null) {
                            val set = AnimatorSet()
                            controller.hideAnimator = set
                            set.playTogether(
                                ObjectAnimator.ofFloat(controller.viewHolder!!.header, View.ALPHA, 1.0f, 0.0f),
                                ObjectAnimator.ofFloat(controller.viewHolder!!.bottomBar, View.ALPHA, 1.0f, 0.0f)
                            )
                            controller.hideAnimator?.setDuration(250L)?.start()
                        } else {
                            hideAnim.start()
                        }
                        controller.headerShown = false
                    } else {
                        if (!controller.inFullscreen) {
                            AppUtil.exitFullScreen(activity)
                        }
                        val showAnim = controller.showAnimator
                        if (showAnim == null) {
                            val set = AnimatorSet()
                            controller.showAnimator = set
                            set.playTogether(
                                ObjectAnimator.ofFloat(controller.viewHolder!!.header, View.ALPHA, 0.0f, 1.0f),
                                ObjectAnimator.ofFloat(controller.viewHolder!!.bottomBar, View.ALPHA, 0.0f, 1.0f)
                            )
                            controller.showAnimator?.setDuration(250L)?.start()
                        } else {
                            showAnim.start()
                        }
                        controller.headerShown = true
                    }
                }
            }
        }
    }
}
