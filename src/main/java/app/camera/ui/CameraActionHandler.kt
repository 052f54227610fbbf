/*
 * Routes several callbacks through one Function1 whose type field picks the branch: finishing the
 * photo editor's crop preview step, fitting the view finder's constraint params to rotation and
 * aspect case, or showing the outcome of a feedback send. Each constructor fills the untyped
 * source, target and extra fields for one branch, and invoke casts them back. A handler built with
 * values that don't match its type fails with a ClassCastException only when it is called. Every
 * branch returns Unit, but the view finder branch throws when the aspect case or mode is one its
 * tables don't map.
 */
package app.camera.ui

import android.graphics.Bitmap
import android.util.Size
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import app.camera.AspectRatio
import app.camera.layout2.LoadingDialog
import app.image.TaskStep
import app.providers.ConstraintSetHelper
import app.util2.CommonUtils
import app.util4.AppUtil
import app.util6.AppUtils
import com.google.android.gms.internal.measurement.t6_2
import com.tencent.mmkv.MMKV
import com.valmevik.camera.R
import com.valmevik.camera.edit.activity.CropPreviewStep
import com.valmevik.camera.edit.activity.PhotoEditActivity
import com.valmevik.camera.setting.view.CameraFeedbackView
import java.io.Serializable
import kotlin.jvm.internal.Ref
import androidx.constraintlayout.widget.e
import androidx.constraintlayout.widget.f
import androidx.constraintlayout.widget.g
import androidx.constraintlayout.widget.h
import androidx.constraintlayout.widget.i
import androidx.constraintlayout.widget.j
import androidx.constraintlayout.widget.k
import androidx.constraintlayout.widget.l

/**
 * Shared callback: [type] 0 lays out the view finder, 1 finishes the crop preview step,
 * any other value shows the result of sending feedback.
 */
class CameraActionHandler : Function1<Any?, Any?> {

    /**
     * Selects the branch in invoke. The crop constructor always sets 1, the others take it from
     * the caller, and any value other than 0 or 1 runs the feedback branch.
     */
    val type: Int
    /**
     * Cast per branch in invoke: the edit activity for branch 1, a Ref holding the fitted size for
     * branch 0, and the e-mail string for feedback. Target likewise holds the next step (called as
     * a Function0), the aspect mode Ref, or the feedback view. Extra holds the fallback bitmap,
     * the AspectRatio, or the value passed to the delayed runnable.
     */
    val source: Any?
    val target: Any?
    val extra: Any?

    constructor(cropStep: CropPreviewStep?, activity: PhotoEditActivity?, step: TaskStep?, bitmap: Bitmap?) {
        // Fixes the branch to crop preview and keeps the bitmap as the fallback for when the
        // callback delivers null.
        type = 1
        source = activity
        target = step
        extra = bitmap
    }

    /**
     * General form for the other branches; the caller must pair the type with values whose runtime
     * types match the casts in that branch of invoke.
     */
    constructor(source: Serializable?, target: Any?, extra: Any?, type: Int) {
        this.type = type
        this.source = source
        this.target = target
        this.extra = extra
    }

    /**
     * The view finder's form of branch 0: its fitted size and screen aspect class, held in the Refs
     * that branch reads.
     */
    constructor(size: Size, mode: AspectRatioMode, aspectRatio: AspectRatio?, type: Int) : this(
        Ref.ObjectRef<Size>().also { it.element = size },
        Ref.ObjectRef<AspectRatioMode>().also { it.element = mode },
        aspectRatio,
        type
    )

    /**
     * Casts p1 and the stored fields by type and returns Unit, unless a cast fails or the view
     * finder mapping throws.
     */
    override fun invoke(p1: Any?): Any? {
        when (type) {
            1 -> {
                // p1 is the cropped result. A null result falls back to the bitmap given at
                // construction, so both activity fields end up pointing at the same bitmap either
                // way.
                val bitmap = p1 as Bitmap?
                val activity = source as PhotoEditActivity
                if (bitmap != null) {
                    activity.cachedCropBitmap = bitmap
                    activity.thumbnailBitmap = bitmap
                } else {
                    // Use bitmap passed in
                    activity.cachedCropBitmap = extra as Bitmap?
                    activity.thumbnailBitmap = activity.cachedCropBitmap
                }
                // Logs the size of the crop result; when the cached bitmap is null the size call
                // is skipped and the message contains null.
                val tag = PhotoEditActivity.TAG
                val message = "doPreviewProcess, Crop, 需要裁剪，裁剪完毕，结果图: " +
                    activity.cachedCropBitmap?.let { AppUtils.sizeOf(it) } +
                    "，进行下一步"
                val logLine = t6_2.j(message, "msg", tag, " - ", message)
                com.bumptech.glide.c_2.a_4.C(4, logLine)
                // The next step runs only after both bitmap fields are set, so it sees the crop
                // result.
                val nextProcess = target as Function0<*>
                nextProcess.invoke()
                return Unit
            }
            0 -> {
                // p1 is the view finder's layout params; width and height come from the fitted
                // size before any anchor changes.
                val params = p1 as androidx.constraintlayout.widget.f_2
                val sizeRef = source as Ref.ObjectRef<Size>
                params.width = sizeRef.element.width
                params.height = sizeRef.element.height
                // Effective rotation: a user lock of 1 forces 0, a lock of 2 forces 1, and
                // otherwise the physical rotation is used. For example, lock 2 gives rotation 1
                // whatever the physical rotation is.
                val rotation = when (AppUtil.userOrientationLock) {
                    1 -> 0
                    2 -> 1
                    else -> AppUtil.physicalRotation
                }
                val modeRef = target as Ref.ObjectRef<AspectRatioMode>
                val aspectRatio = extra as AspectRatio?
                val caseIndex = aspectRatio?.let { AspectRatioMapping.aspectRatioCases[it.ordinal] } ?: -1
                // Rotations 1 and 3 use the landscape tables and return. Rotations 0 and 2 skip
                // both and fall through to the portrait table. Any other value returns with only
                // the size applied.
                if (rotation != 0) {
                    if (rotation == 1) {
                        // For rotation 1, each mode has its own table. A case sets one
                        // single-letter field of the params to a toolbar button id (or 0), then
                        // runs the landscape helper. Cases 6 to 8 use the default layout in every
                        // mode.
                        when (modeRef.element) {
                            // Example: AspectLong with case 4 sets g to the video resolution
                            // button id, just as case 5 does, then applies the landscape helper.
                            AspectRatioMode.AspectLong -> when (caseIndex) {
                                1, 2 -> {
                                    params.g = R.id.aspectButton
                                    ConstraintSetHelper.applyLandscape(params)
                                }
                                3 -> {
                                    params.h = R.id.aspectButton
                                    ConstraintSetHelper.applyLandscape(params)
                                }
                                4, 5 -> {
                                    params.g = R.id.videoResolutionButton
                                    ConstraintSetHelper.applyLandscape(params)
                                }
                                6, 7, 8 -> ConstraintSetHelper.applyDefault(params)
                                else -> throw androidx.fragment.app.w_2()
                            }
                            AspectRatioMode.AspectMiddle -> when (caseIndex) {
                                1, 2 -> {
                                    params.h = R.id.aspectButton
                                    ConstraintSetHelper.applyLandscape(params)
                                }
                                3 -> {
                                    params.h = R.id.filterButton
                                    ConstraintSetHelper.applyLandscape(params)
                                }
                                4 -> {
                                    params.g = R.id.videoResolutionButton
                                    ConstraintSetHelper.applyLandscape(params)
                                }
                                5 -> {
                                    params.g = R.id.aspectButton
                                    ConstraintSetHelper.applyLandscape(params)
                                }
                                6, 7, 8 -> ConstraintSetHelper.applyDefault(params)
                                else -> throw androidx.fragment.app.w_2()
                            }
                            AspectRatioMode.AspectShort -> when (caseIndex) {
                                1, 2 -> {
                                    params.e = 0
                                    ConstraintSetHelper.applyLandscape(params)
                                }
                                3 -> ConstraintSetHelper.applyDefault(params)
                                4 -> {
                                    params.h = R.id.videoResolutionButton
                                    ConstraintSetHelper.applyLandscape(params)
                                }
                                5 -> {
                                    params.h = R.id.aspectButton
                                    ConstraintSetHelper.applyLandscape(params)
                                }
                                6, 7, 8 -> ConstraintSetHelper.applyDefault(params)
                                else -> throw androidx.fragment.app.w_2()
                            }
                            else -> throw androidx.fragment.app.w_2()
                        }
                        return Unit
                    }
                    // Rotation 3 follows the rotation 1 long and middle tables, with field f in
                    // place of g and e in place of h. The short mode reuses the middle table here
                    // rather than its own rotation 1 mapping.
                    if (rotation != 2) {
                        if (rotation != 3) return Unit
                        when (modeRef.element) {
                            AspectRatioMode.AspectLong -> when (caseIndex) {
                                1, 2 -> {
                                    params.f = R.id.aspectButton
                                    ConstraintSetHelper.applyLandscape(params)
                                }
                                3 -> {
                                    params.e = R.id.aspectButton
                                    ConstraintSetHelper.applyLandscape(params)
                                }
                                4, 5 -> {
                                    params.f = R.id.videoResolutionButton
                                    ConstraintSetHelper.applyLandscape(params)
                                }
                                6, 7, 8 -> ConstraintSetHelper.applyDefault(params)
                                else -> throw androidx.fragment.app.w_2()
                            }
                            AspectRatioMode.AspectMiddle, AspectRatioMode.AspectShort -> when (caseIndex) {
                                1, 2 -> {
                                    params.e = R.id.aspectButton
                                    ConstraintSetHelper.applyLandscape(params)
                                }
                                3 -> {
                                    params.e = R.id.filterButton
                                    ConstraintSetHelper.applyLandscape(params)
                                }
                                4 -> {
                                    params.f = R.id.videoResolutionButton
                                    ConstraintSetHelper.applyLandscape(params)
                                }
                                5 -> {
                                    params.f = R.id.aspectButton
                                    ConstraintSetHelper.applyLandscape(params)
                                }
                                6, 7, 8 -> ConstraintSetHelper.applyDefault(params)
                                else -> throw androidx.fragment.app.w_2()
                            }
                            else -> throw androidx.fragment.app.w_2()
                        }
                        return Unit
                    }
                }
                // Rotations 0 and 2
                when (modeRef.element) {
                    AspectRatioMode.AspectLong -> when (caseIndex) {
                        1 -> {
                            params.k = R.id.focusModeButton
                            ConstraintSetHelper.applyPortrait(params)
                        }
                        2 -> {
                            params.l = R.id.focusModeButton
                            ConstraintSetHelper.applyPortrait(params)
                        }
                        3 -> {
                            params.l = R.id.videoFpsButton
                            ConstraintSetHelper.applyPortrait(params)
                        }
                        4, 5 -> {
                            params.j = R.id.captureModeView
                            params.k = R.id.startGuideButton
                            ConstraintSetHelper.applyPortrait(params)
                        }
                        6, 7, 8 -> ConstraintSetHelper.applyDefault(params)
                        else -> throw androidx.fragment.app.w_2()
                    }
                    AspectRatioMode.AspectMiddle -> when (caseIndex) {
                        1, 2 -> {
                            params.l = R.id.focusModeButton
                            ConstraintSetHelper.applyPortrait(params)
                        }
                        3 -> {
                            params.l = R.id.aspectButton
                            ConstraintSetHelper.applyPortrait(params)
                        }
                        4, 5 -> {
                            params.j = R.id.captureModeView
                            params.k = R.id.videoFpsButton
                            ConstraintSetHelper.applyPortrait(params)
                        }
                        6, 7, 8 -> ConstraintSetHelper.applyDefault(params)
                        else -> throw androidx.fragment.app.w_2()
                    }
                    AspectRatioMode.AspectShort -> when (caseIndex) {
                        1 -> {
                            params.i = 0
                            ConstraintSetHelper.applyPortrait(params)
                        }
                        2 -> {
                            params.l = R.id.aspectButton
                            ConstraintSetHelper.applyPortrait(params)
                        }
                        // The short mode also uses the default layout for case 3.
                        3, 6, 7, 8 -> ConstraintSetHelper.applyDefault(params)
                        4, 5 -> {
                            params.l = R.id.focusModeButton
                            ConstraintSetHelper.applyPortrait(params)
                        }
                        else -> throw androidx.fragment.app.w_2()
                    }
                    else -> throw androidx.fragment.app.w_2()
                }
                return Unit
            }
            else -> {
                // Feedback sent: remember the e-mail and show the result in the loading dialog
                val success = p1 as Boolean
                // The e-mail and the "email" key go to MMKV before the dialog is touched, so this
                // happens for both outcomes.
                val email = source as String
                MMKV.n("FEED_BACK").j("email", email)
                val feedbackView = target as CameraFeedbackView
                val activity = feedbackView.context as AppCompatActivity
                val loadingDialog = LoadingDialog.loadingDialog
                // With no shared loading dialog the icon swap is skipped, but the delayed runnable
                // below is still posted.
                if (loadingDialog != null) {
                    val customView = CommonUtils.getCustomView2(loadingDialog)
                    val progressBar = customView.findViewById<ProgressBar>(com.valmevik.lib_base.R.id.progressBar)
                    val imageView = customView.findViewById<ImageView>(com.valmevik.lib_base.R.id.iv_image)
                    progressBar.visibility = View.GONE
                    imageView.visibility = View.VISIBLE
                    if (success) {
                        imageView.setImageResource(com.valmevik.lib_base.R.drawable.icon_progress_success)
                    } else {
                        imageView.setImageResource(com.valmevik.lib_base.R.drawable.icon_progress_fail)
                    }
                }
                // The casts and the runnable are evaluated now, and the feedback view runs the
                // runnable 2000 ms later with the outcome and the value held in extra.
                feedbackView.postDelayed(
                    com.google.android.material.internal.h0_2(success, extra as androidx.activity.e_2),
                    2000L
                )
                return Unit
            }
        }
    }
}
