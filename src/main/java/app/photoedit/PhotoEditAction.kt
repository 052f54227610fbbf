/*
 * Gathers many photo editor actions into one no-argument function, with t choosing which runs on
 * the editor activity. The branches finish the panel-open animation, render previews, open the
 * signature and image-pick screens, enter handwriting mode, close with a transition, toggle the
 * original-image view, flag crop edits and refresh layout. Render branches return what they
 * produce; every other branch falls through to return Unit.
 */
package app.photoedit

import android.content.Intent
import android.graphics.RectF
import android.view.View
import com.google.android.gms.internal.measurement.t6_2
import com.valmevik.camera.R
import com.valmevik.camera.edit.activity.PhotoEditActivity
import com.valmevik.camera.edit.view.PhotoEditFrameSignatureView
import com.valmevik.camera.setting.CameraSettingSignatureActivity

class PhotoEditAction(private val activity: PhotoEditActivity, private val t: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        when (t) {
            0 -> {
                // Marks the panel as fully open and no longer animating, then hides the transition
                // mask before showing the panel content.
                activity.isPanelOpen = true
                activity.isPanelAnimating = false
                activity.transitionMask.visibility = View.INVISIBLE
                activity.showPanelContent()
                val message = t6_2.i(
                    PhotoEditActivity.TAG, "tag",
                    " - startOpenPanelAnimation \u52a8\u753b\u7ed3\u675f\uff0c\u5207\u6362\u663e\u793a"
                )
                com.bumptech.glide.c_2.a_4.C(3, message)
            }
            1 -> return activity.renderPreview()
            // The non-null assertion throws if bitmapRenderer has not been set before this runs.
            2 -> return activity.bitmapRenderer!!.renderBitmap()
            3 -> {
                // The callback is registered before the signature screen starts. A submitted text
                // signature then reaches PhotoEditLayoutAction branch 6, which stores it and
                // refreshes the signature config view.
                CameraSettingSignatureActivity.submitCallback = PhotoEditLayoutAction(activity, 6)
                activity.startActivity(Intent(activity, CameraSettingSignatureActivity::class.java))
            }
            4 -> {
                // Asks the system picker for PNG images, with the result delivered to
                // filterResultLauncher.
                val intent = Intent("android.intent.action.PICK")
                intent.type = "image/png"
                activity.filterResultLauncher.launch(intent)
            }
            5 -> {
                val frameSignatureView: PhotoEditFrameSignatureView = activity.addFrameView2.frameSignatureView
                // Only a GONE handwriting view is made visible. An INVISIBLE one is left as it is.
                if (frameSignatureView.signatureHandwritingView.visibility == View.GONE) {
                    frameSignatureView.signatureHandwritingView.visibility = View.VISIBLE
                }
                activity.isHandwritingMode = true
                activity.updatePanels()
            }
            6 -> {
                val message = t6_2.i(PhotoEditActivity.TAG, "tag", " - closeSelf")
                com.bumptech.glide.c_2.a_4.C(4, message)
                activity.finish()
                // Replaces the exit transition with the editor's start animation and a system
                // fade-out. It is called right after finish so it applies to this close.
                @Suppress("DEPRECATION")
                activity.overridePendingTransition(
                    R.anim.photo_edit_activity_start,
                    android.R.anim.fade_out
                )
            }
            7 -> {
                // Shows the unedited image and redraws. Branch 8 undoes this.
                activity.showOriginal = true
                activity.refreshPreview()
            }
            8 -> {
                activity.showOriginal = false
                activity.refreshPreview()
            }
            9 -> {
                // The angle is compared exactly to 0.0, so any rotation at all marks the image as
                // edited at once.
                if (activity.filterManager.editInfo().cropState.angle == 0.0f) {
                    val cropRect: RectF = activity.filterManager.editInfo().cropState.cropRect
                    val initialRect: RectF = activity.filterManager.editInfo().cropState.initialRect
                    // Without rotation, only a crop edge moved by more than 2px counts as an edit
                    val leftChanged = Math.abs(cropRect.left - initialRect.left) > 2.0f
                    val rightChanged = Math.abs(cropRect.right - initialRect.right) > 2.0f
                    val topChanged = Math.abs(cropRect.top - initialRect.top) > 2.0f
                    val bottomChanged = Math.abs(cropRect.bottom - initialRect.bottom) > 2.0f
                    // For example, a left edge of 12.5 against an initial 10.0 differs by 2.5 and
                    // marks an edit, while a difference of exactly 2.0 does not. hasEdits is only
                    // ever set to true here.
                    if (leftChanged || rightChanged || topChanged || bottomChanged) {
                        activity.hasEdits = true
                        activity.updateResetButtonAlpha()
                    }
                } else {
                    activity.hasEdits = true
                    activity.updateResetButtonAlpha()
                }
            }
            10 -> activity.updatePanels()
            11 -> activity.applyCropRatio()
            12 -> return activity.renderPreview()
            13 -> return activity.bitmapRenderer!!.renderBitmap()
            else -> PhotoEditActivity.refreshEditor(activity, true)
        }
        return Unit
    }
}
