/*
 * Implements a single function object whose behaviour is picked by the integer mode given at
 * construction. Most modes take ConstraintLayout.LayoutParams and rewrite their sizes, margins and
 * anchor fields in place, while a few take another argument and clear a shared dialog reference,
 * test a camera, divide a number or return null. The layout modes first work out an effective
 * rotation from AppUtil.userOrientationLock and AppUtil.physicalRotation. They then pick anchors
 * for portrait, ROTATION_90 or ROTATION_270, often flipping sides by
 * CameraConfig.isLeftHandLayout, and several clear existing constraints through
 * ConstraintSetHelper first. All of this state is read from shared singletons at call time, so the
 * same mode gives a different result after the lock, rotation, handedness or navigation bar
 * changes.
 */
package app.camera.layout

import android.content.res.Configuration
import android.view.Surface
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.camera.layout2.DensityUtil
import app.camera.layout2.LoadingDialog
import app.exif.CameraConfig
import app.providers.ConstraintSetHelper
import app.util4.AppUtil
import app.util4.DisplayHelper
import app.util4.NavigationMode
import camera.CameraInfo
import com.valmevik.camera.R
import app.dialog.ActionDialog
import androidx.constraintlayout.widget.W
import androidx.constraintlayout.widget.X
import androidx.constraintlayout.widget.e
import androidx.constraintlayout.widget.f
import androidx.constraintlayout.widget.g
import androidx.constraintlayout.widget.h
import androidx.constraintlayout.widget.i
import androidx.constraintlayout.widget.j
import androidx.constraintlayout.widget.k
import androidx.constraintlayout.widget.l

// Layout-params builders and small callbacks for the camera and edit views, selected by [mode].
class ConstraintLayoutBlock(
  @JvmField val mode: Int
) : (Any?) -> Any? {
  /**
   * Dispatches on mode. The cast at the top of each branch throws if p1 is of another type or, for
   * the non-null casts, is null. Mode values 0 through 28 each have their own branch, and every
   * other value, negative ones included, falls to the final else branch, which anchors to
   * recyclerView.
   */
  override fun invoke(p1: Any?): Any? {
    // The same rotation lookup is written out again inside each layout mode, so a change to how
    // rotation is resolved has to be made in every copy.
    return when(mode) {
      0 -> {
        val lp: ConstraintLayout.LayoutParams = p1 as ConstraintLayout.LayoutParams
        // A locked orientation wins over the physical rotation of the device.
        val startToEndOfYT = when (AppUtil.userOrientationLock) {
          Configuration.ORIENTATION_PORTRAIT -> Surface.ROTATION_0
          Configuration.ORIENTATION_LANDSCAPE -> Surface.ROTATION_90
          else -> AppUtil.physicalRotation
        }
        // A landscape lock always yields ROTATION_90, never ROTATION_270. Here both landscape
        // rotations are handled alike, so the difference does not matter for this mode.
        if (startToEndOfYT == Surface.ROTATION_90 || startToEndOfYT == Surface.ROTATION_270) {
          lp.width = ViewGroup.LayoutParams.MATCH_PARENT
          // In landscape, W is switched on, and e and h are set to 0 and resetButton. 0 is the
          // value of ConstraintLayout.LayoutParams.PARENT_ID.
          lp.W = true
          lp.height = AppUtil.dpToPxInt(50)

          lp.j = R.id.colorIndicatorRoundRect
          lp.topMargin = AppUtil.dpToPxInt(10)
          lp.e = 0
          lp.h = R.id.resetButton
        }
        else {
          // The portrait branch sets only the size, j and the top margin. W, e and h are not
          // touched, so they keep whatever the params held before this call, including values left
          // by an earlier landscape call on the same object.
          lp.width = ViewGroup.LayoutParams.MATCH_PARENT
          lp.height = AppUtil.dpToPxInt(50)

          lp.j = R.id.colorIndicatorRoundRect
          lp.topMargin = AppUtil.dpToPxInt(10)
        }
      }
      // Modes 1, 2 and 3 follow mode 0 step for step. They differ only in the view given to j
      // (colorPointContainer, hueAdjustContainer or satAdjustContainer), a 40 dp height, and top
      // margins of 20, 16 and 16 dp.
      1 -> {
        val lp: ConstraintLayout.LayoutParams = p1 as ConstraintLayout.LayoutParams
        val startToEndOfYT = when (AppUtil.userOrientationLock) {
          Configuration.ORIENTATION_PORTRAIT -> Surface.ROTATION_0
          Configuration.ORIENTATION_LANDSCAPE -> Surface.ROTATION_90
          else -> AppUtil.physicalRotation
        }
        if (startToEndOfYT == Surface.ROTATION_90 || startToEndOfYT == Surface.ROTATION_270) {
          lp.width = ViewGroup.LayoutParams.MATCH_PARENT
          lp.height = AppUtil.dpToPxInt(40)

          lp.j = R.id.colorPointContainer
          lp.topMargin = AppUtil.dpToPxInt(20)

          lp.W = true
          lp.e = 0
          lp.h = R.id.resetButton
        }
        else {
          lp.width = ViewGroup.LayoutParams.MATCH_PARENT
          lp.height = AppUtil.dpToPxInt(40)

          lp.j = R.id.colorPointContainer
          lp.topMargin = AppUtil.dpToPxInt(20)
        }
      }
      2 -> {
        val lp: ConstraintLayout.LayoutParams = p1 as ConstraintLayout.LayoutParams
        val startToEndOfYT = when (AppUtil.userOrientationLock) {
          Configuration.ORIENTATION_PORTRAIT -> Surface.ROTATION_0
          Configuration.ORIENTATION_LANDSCAPE -> Surface.ROTATION_90
          else -> AppUtil.physicalRotation
        }
        if (startToEndOfYT == Surface.ROTATION_90 || startToEndOfYT == Surface.ROTATION_270) {
          lp.width = ViewGroup.LayoutParams.MATCH_PARENT
          lp.height = AppUtil.dpToPxInt(40)

          lp.j = R.id.hueAdjustContainer
          lp.topMargin = AppUtil.dpToPxInt(16)

          lp.W = true
          lp.e = 0
          lp.h = R.id.resetButton
        }
        else {
          lp.width = ViewGroup.LayoutParams.MATCH_PARENT
          lp.height = AppUtil.dpToPxInt(40)

          lp.j = R.id.hueAdjustContainer
          lp.topMargin = AppUtil.dpToPxInt(16)
        }
      }
      3 -> {
        val lp: ConstraintLayout.LayoutParams = p1 as ConstraintLayout.LayoutParams
        val startToEndOfYT = when (AppUtil.userOrientationLock) {
          Configuration.ORIENTATION_PORTRAIT -> Surface.ROTATION_0
          Configuration.ORIENTATION_LANDSCAPE -> Surface.ROTATION_90
          else -> AppUtil.physicalRotation
        }
        if (startToEndOfYT == Surface.ROTATION_90 || startToEndOfYT == Surface.ROTATION_270) {
          lp.width = ViewGroup.LayoutParams.MATCH_PARENT
          lp.height = AppUtil.dpToPxInt(40)

          lp.j = R.id.satAdjustContainer
          lp.topMargin = AppUtil.dpToPxInt(16)

          lp.W = true
          lp.e = 0
          lp.h = R.id.resetButton
        }
        else {
          lp.width = ViewGroup.LayoutParams.MATCH_PARENT
          lp.height = AppUtil.dpToPxInt(40)

          lp.j = R.id.satAdjustContainer
          lp.topMargin = AppUtil.dpToPxInt(16)
        }
      }
      4 -> {
        // Modes 4 and 5 behave the same way: the argument is only checked by the cast, and then
        // the shared LoadingDialog.loadingDialog reference is cleared. If p1 is not an
        // ActionDialog, the cast throws before the reference is cleared.
        p1 as ActionDialog
        LoadingDialog.loadingDialog = null
      }
      5 -> {
        p1 as ActionDialog
        LoadingDialog.loadingDialog = null
      }
      6 -> {
        val it: CameraInfo = p1 as CameraInfo
        // Returns true only for the camera whose sensorIndex is 0. This Boolean becomes the value
        // of invoke.
        it.sensorIndex == 0
      }
      7 -> {
        val it: Int = p1 as Int
        // Integer division truncates toward zero: 20 gives 3, 5 gives 0 and -7 gives -1.
        it / 6
      }
      8 -> {
        val lp: ConstraintLayout.LayoutParams = p1 as ConstraintLayout.LayoutParams
        // There is no rotation check here. The view always fills the parent height, with X on, j
        // set to buttons, l, e and h at 0 (PARENT_ID), and a 32 dp left margin.
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT
        lp.X = true
        lp.j = R.id.buttons
        lp.l = 0
        lp.e = 0
        lp.h = 0
        lp.leftMargin = DisplayHelper.dpToPxInt(32)
      }
      9 -> {
        val lp: ConstraintLayout.LayoutParams = p1 as ConstraintLayout.LayoutParams
        // Mode 9 leaves width and height as they are. It only sets j to buttons, e and h to 0
        // (PARENT_ID), and a 14 dp top margin.
        lp.j = R.id.buttons
        lp.e = 0
        lp.h = 0
        lp.topMargin = DisplayHelper.dpToPxInt(14)
      }
      10 -> {
        val lp: ConstraintLayout.LayoutParams = p1 as ConstraintLayout.LayoutParams
        // Mode 10 resolves rotation the same way as the other layout modes.
        val startToEndOfYT = when(AppUtil.userOrientationLock) {
          Configuration.ORIENTATION_PORTRAIT -> Surface.ROTATION_0
          Configuration.ORIENTATION_LANDSCAPE -> Surface.ROTATION_90
          else -> AppUtil.physicalRotation
        }
        if (startToEndOfYT == Surface.ROTATION_90 || startToEndOfYT == Surface.ROTATION_270) {
          lp.width = ViewGroup.LayoutParams.MATCH_PARENT
          lp.W = true
          lp.height = AppUtil.dpToPxInt(40)
          lp.topMargin = AppUtil.dpToPxInt(20)
          lp.j = R.id.scrollView
          lp.e = 0
          lp.h = R.id.resetButton
        }
        else {
          // Unlike modes 0 to 3, the portrait branch resets W to false and h to PARENT_ID.
          // Switching the same params between landscape and portrait therefore gives the same
          // result each time.
          lp.W = false
          lp.width = ViewGroup.LayoutParams.MATCH_PARENT
          lp.height = AppUtil.dpToPxInt(40)
          lp.topMargin = AppUtil.dpToPxInt(20)
          lp.j = R.id.scrollView
          lp.e = 0
          lp.h = ConstraintLayout.LayoutParams.PARENT_ID
        }
      }
      11 -> {
        // Same as mode 10, except the height is 20 dp and no top margin is set, so any earlier top
        // margin stays.
        val lp: ConstraintLayout.LayoutParams = p1 as ConstraintLayout.LayoutParams
        val startToEndOfYT = when(AppUtil.userOrientationLock) {
          Configuration.ORIENTATION_PORTRAIT -> Surface.ROTATION_0
          Configuration.ORIENTATION_LANDSCAPE -> Surface.ROTATION_90
          else -> AppUtil.physicalRotation
        }
        if (startToEndOfYT == Surface.ROTATION_90 || startToEndOfYT == Surface.ROTATION_270) {
          lp.width = ViewGroup.LayoutParams.MATCH_PARENT
          lp.W = true
          lp.height = AppUtil.dpToPxInt(20)
          lp.j = R.id.scrollView
          lp.e = 0
          lp.h = R.id.resetButton
        }
        else {
          lp.W = false
          lp.width = ViewGroup.LayoutParams.MATCH_PARENT
          lp.height = AppUtil.dpToPxInt(20)
          lp.j = R.id.scrollView
          lp.e = 0
          lp.h = ConstraintLayout.LayoutParams.PARENT_ID
        }
      }
      12 -> {
        val lp: ConstraintLayout.LayoutParams = p1 as ConstraintLayout.LayoutParams
        val startToEndOfYT = when (AppUtil.userOrientationLock) {
          Configuration.ORIENTATION_PORTRAIT -> Surface.ROTATION_0
          Configuration.ORIENTATION_LANDSCAPE -> Surface.ROTATION_90
          else -> AppUtil.physicalRotation
        }
        // In portrait, the left-hand layout flag picks the side. Without it, the layout matches
        // ROTATION_90 and uses the left inset. With it, the layout matches ROTATION_270 and uses
        // the right inset.
        when (startToEndOfYT) {
          Surface.ROTATION_0, Surface.ROTATION_180 -> {
            if (!CameraConfig.isLeftHandLayout) {
              lp.e = ConstraintLayout.LayoutParams.PARENT_ID
              lp.i = ConstraintLayout.LayoutParams.PARENT_ID
              lp.l = ConstraintLayout.LayoutParams.PARENT_ID

              // The inset is read on each call, so the margin follows the current navigation bar.
              // Each branch uses only the left or only the right inset.
              val insets = DisplayHelper.getNavigationBarInsets()
              lp.leftMargin = insets.left
            }
            else {
              lp.h = ConstraintLayout.LayoutParams.PARENT_ID
              lp.i = ConstraintLayout.LayoutParams.PARENT_ID
              lp.l = ConstraintLayout.LayoutParams.PARENT_ID

              val insets = DisplayHelper.getNavigationBarInsets()
              lp.rightMargin = insets.right
            }
          }
          // Any rotation value other than the four Surface constants falls to the empty else and
          // leaves the params unchanged.
          Surface.ROTATION_90 -> {
            lp.e = ConstraintLayout.LayoutParams.PARENT_ID
            lp.i = ConstraintLayout.LayoutParams.PARENT_ID
            lp.l = ConstraintLayout.LayoutParams.PARENT_ID

            val insets = DisplayHelper.getNavigationBarInsets()
            lp.leftMargin = insets.left
          }
          Surface.ROTATION_270 -> {
            lp.h = ConstraintLayout.LayoutParams.PARENT_ID
            lp.i = ConstraintLayout.LayoutParams.PARENT_ID
            lp.l = ConstraintLayout.LayoutParams.PARENT_ID

            val insets = DisplayHelper.getNavigationBarInsets()
            lp.rightMargin = insets.right
          }
          else -> {}
        }
      }
      13 -> {
        val lp: ConstraintLayout.LayoutParams = p1 as ConstraintLayout.LayoutParams
        val startToEndOfYT = when (AppUtil.userOrientationLock) {
          Configuration.ORIENTATION_PORTRAIT -> Surface.ROTATION_0
          Configuration.ORIENTATION_LANDSCAPE -> Surface.ROTATION_90
          else -> AppUtil.physicalRotation
        }
        // In ROTATION_90 or ROTATION_270 the top margin is 45 dp, and in any other rotation it is
        // 86 dp. The conversion uses DensityUtil rather than the AppUtil helper used elsewhere.
        lp.topMargin = when (startToEndOfYT) {
          Surface.ROTATION_90, Surface.ROTATION_270 -> DensityUtil.dpToPx(45)
          else -> DensityUtil.dpToPx(86)
        }
      }
      14 -> {
        // Only checks that p1 is an Int, throwing otherwise, and returns null.
        p1 as Int
        null
      }
      15 -> {
        val lp: ConstraintLayout.LayoutParams = p1 as ConstraintLayout.LayoutParams
        // Constraints are cleared before the rotation is read. Any rotation value outside the
        // cases below therefore leaves the params with no constraints at all.
        ConstraintSetHelper.clearConstraints(lp)
        val startToEndOfYT = when (AppUtil.userOrientationLock) {
          Configuration.ORIENTATION_PORTRAIT -> Surface.ROTATION_0
          Configuration.ORIENTATION_LANDSCAPE -> Surface.ROTATION_90
          else -> AppUtil.physicalRotation
        }
        when (startToEndOfYT) {
          Surface.ROTATION_0, Surface.ROTATION_180 -> {
            // In portrait, the view is centred horizontally on switchBackFrontCamButton and k is
            // set to videoFpsButton. The bottom margin comes from a dimension resource rather than
            // a dp literal.
            ConstraintSetHelper.centerHorizontallyOn(R.id.switchBackFrontCamButton, lp)
            lp.k = R.id.videoFpsButton

            val margin = DisplayHelper.dimenToPx(R.dimen.camera_button_in_group_margin)
            lp.bottomMargin = margin
          }
          Surface.ROTATION_90 -> {
            // ROTATION_90 and ROTATION_270 both set j to paramBarView, but they use h and e
            // respectively, mirroring the side.
            lp.h = R.id.paramBarView
            lp.j = R.id.paramBarView
          }
          Surface.ROTATION_270 -> {
            lp.e = R.id.paramBarView
            lp.j = R.id.paramBarView
          }
          else -> {}
        }
      }
      16 -> {
        // This mode does not clear constraints first, so fields not assigned below keep their
        // earlier values.
        val lp: ConstraintLayout.LayoutParams = p1 as ConstraintLayout.LayoutParams
        val startToEndOfYT = when (AppUtil.userOrientationLock) {
          Configuration.ORIENTATION_PORTRAIT -> Surface.ROTATION_0
          Configuration.ORIENTATION_LANDSCAPE -> Surface.ROTATION_90
          else -> AppUtil.physicalRotation
        }
        // In portrait, the left-hand layout flag picks the same anchors as ROTATION_90 (off)
        // or ROTATION_270 (on). Every branch keeps the 7 dp bottom
        // margin, and the 24 dp side margin goes on the anchored side.
        when (startToEndOfYT) {
          Surface.ROTATION_0, Surface.ROTATION_180 -> {
            if (!CameraConfig.isLeftHandLayout) {
              lp.f = R.id.openAlbumButton
              lp.l = R.id.openAlbumButton
              lp.leftMargin = DisplayHelper.dpToPxInt(24)
              lp.bottomMargin = DisplayHelper.dpToPxInt(7)
            }
            else {
              lp.g = R.id.openAlbumButton
              lp.l = R.id.openAlbumButton
              lp.rightMargin = DisplayHelper.dpToPxInt(24)
              lp.bottomMargin = DisplayHelper.dpToPxInt(7)
            }
          }
          Surface.ROTATION_90 -> {
            lp.f = R.id.openAlbumButton
            lp.l = R.id.openAlbumButton
            lp.leftMargin = DisplayHelper.dpToPxInt(24)
            lp.bottomMargin = DisplayHelper.dpToPxInt(7)
          }
          Surface.ROTATION_270 -> {
            lp.g = R.id.openAlbumButton
            lp.l = R.id.openAlbumButton
            lp.rightMargin = DisplayHelper.dpToPxInt(24)
            lp.bottomMargin = DisplayHelper.dpToPxInt(7)
          }
        }
        if (startToEndOfYT == Surface.ROTATION_90 || startToEndOfYT == Surface.ROTATION_270) {
          // The size is chosen after the anchors. Example: in ROTATION_270 the view is 230 by 60
          // dp, with g on openAlbumButton and a 24 dp right margin, while in portrait it is only
          // 60 by 20 dp.
          lp.width = DisplayHelper.dpToPxInt(230)
          lp.height = DisplayHelper.dpToPxInt(60)
        }
        else {
          lp.width = DisplayHelper.dpToPxInt(60)
          lp.height = DisplayHelper.dpToPxInt(20)
        }
      }
      17 -> {
        val lp: ConstraintLayout.LayoutParams = p1 as ConstraintLayout.LayoutParams
        // Constraints are cleared first. In portrait, l and i go to switchBackFrontCamButton and e
        // and h go to the parent. The landscape branches instead attach one side to the button
        // with a 62 dp margin on that side: g with a right margin for ROTATION_90, and f with a
        // left margin for ROTATION_270.
        ConstraintSetHelper.clearConstraints(lp)
        val startToEndOfYT = when (AppUtil.userOrientationLock) {
          Configuration.ORIENTATION_PORTRAIT -> Surface.ROTATION_0
          Configuration.ORIENTATION_LANDSCAPE -> Surface.ROTATION_90
          else -> AppUtil.physicalRotation
        }
        when (startToEndOfYT) {
          Surface.ROTATION_0, Surface.ROTATION_180 -> {
            lp.l = R.id.switchBackFrontCamButton
            lp.i = R.id.switchBackFrontCamButton
            lp.e = ConstraintLayout.LayoutParams.PARENT_ID
            lp.h = ConstraintLayout.LayoutParams.PARENT_ID
          }
          Surface.ROTATION_90 -> {
            lp.l = R.id.switchBackFrontCamButton
            lp.i = R.id.switchBackFrontCamButton
            lp.g = R.id.switchBackFrontCamButton
            lp.rightMargin = DisplayHelper.dpToPxInt(62)
          }
          Surface.ROTATION_270 -> {
            lp.l = R.id.switchBackFrontCamButton
            lp.i = R.id.switchBackFrontCamButton
            lp.f = R.id.switchBackFrontCamButton
            lp.leftMargin = DisplayHelper.dpToPxInt(62)
          }
          else -> {}
        }
      }
      18 -> {
        // This mode does not clear constraints. Each branch sets i and l to modeButton plus one of
        // f or g.
        val lp: ConstraintLayout.LayoutParams = p1 as ConstraintLayout.LayoutParams
        val startToEndOfYT = when (AppUtil.userOrientationLock) {
          Configuration.ORIENTATION_PORTRAIT -> Surface.ROTATION_0
          Configuration.ORIENTATION_LANDSCAPE -> Surface.ROTATION_90
          else -> AppUtil.physicalRotation
        }
        when (startToEndOfYT) {
          Surface.ROTATION_0, Surface.ROTATION_180 -> {
            // Here the test is written the other way round from modes 12, 16 and 19. The mapping
            // is the same, though: with the left-hand layout the anchors match ROTATION_270, and
            // without it they match ROTATION_90.
            if (CameraConfig.isLeftHandLayout) {
              lp.g = R.id.modeButton
              lp.i = R.id.modeButton
              lp.l = R.id.modeButton
            }
            else {
              lp.f = R.id.modeButton
              lp.i = R.id.modeButton
              lp.l = R.id.modeButton
            }
          }
          Surface.ROTATION_90 -> {
            lp.f = R.id.modeButton
            lp.i = R.id.modeButton
            lp.l = R.id.modeButton
          }
          Surface.ROTATION_270 -> {
            lp.g = R.id.modeButton
            lp.i = R.id.modeButton
            lp.l = R.id.modeButton
          }
          else -> {}
        }
      }
      19 -> {
        val lp: ConstraintLayout.LayoutParams = p1 as ConstraintLayout.LayoutParams
        // Constraints are cleared before anchoring, as in modes 15, 17 and 28.
        ConstraintSetHelper.clearConstraints(lp)

        val startToEndOfYT = when (AppUtil.userOrientationLock) {
          Configuration.ORIENTATION_PORTRAIT -> Surface.ROTATION_0
          Configuration.ORIENTATION_LANDSCAPE -> Surface.ROTATION_90
          else -> AppUtil.physicalRotation
        }
        when (startToEndOfYT) {
          Surface.ROTATION_0, Surface.ROTATION_180 -> {
            // Every handled rotation centres the view vertically on shot_button. Only the side
            // field (f or g) and the side that takes the 14 dp margin vary.
            ConstraintSetHelper.centerVerticallyOn(R.id.shot_button, lp)
            if (!CameraConfig.isLeftHandLayout) {
              lp.f = R.id.shot_button
              lp.leftMargin = DisplayHelper.dpToPxInt(14)
            }
            else {
              lp.g = R.id.shot_button
              lp.rightMargin = DisplayHelper.dpToPxInt(14)
            }
          }
          Surface.ROTATION_90 -> {
            ConstraintSetHelper.centerVerticallyOn(R.id.shot_button, lp)
            lp.f = R.id.shot_button
            lp.leftMargin = DisplayHelper.dpToPxInt(14)
          }
          Surface.ROTATION_270 -> {
            ConstraintSetHelper.centerVerticallyOn(R.id.shot_button, lp)
            lp.g = R.id.shot_button
            lp.rightMargin = DisplayHelper.dpToPxInt(14)
          }
          else -> {}
        }
      }
      20 -> {
        val lp: ConstraintLayout.LayoutParams = p1 as ConstraintLayout.LayoutParams
        val startToEndOfYT = when (AppUtil.userOrientationLock) {
          Configuration.ORIENTATION_PORTRAIT -> Surface.ROTATION_0
          Configuration.ORIENTATION_LANDSCAPE -> Surface.ROTATION_90
          else -> AppUtil.physicalRotation
        }
        // In landscape, the view is anchored to the parent on e, h, i and l, with 200 dp side
        // margins and no bottom margin. The top margin is left as it was, whereas the portrait
        // branch sets all four margins.
        if (startToEndOfYT == Surface.ROTATION_90 || startToEndOfYT == Surface.ROTATION_270) {
          lp.e = ConstraintLayout.LayoutParams.PARENT_ID
          lp.h = ConstraintLayout.LayoutParams.PARENT_ID
          lp.i = ConstraintLayout.LayoutParams.PARENT_ID
          lp.l = ConstraintLayout.LayoutParams.PARENT_ID
          lp.leftMargin = DisplayHelper.dpToPxInt(200)
          lp.rightMargin = DisplayHelper.dpToPxInt(200)
          lp.bottomMargin = DisplayHelper.dpToPxInt(0)
        }
        else {
          lp.e = ConstraintLayout.LayoutParams.PARENT_ID
          lp.h = ConstraintLayout.LayoutParams.PARENT_ID
          lp.i = ConstraintLayout.LayoutParams.PARENT_ID
          // In portrait, k ties the view to shot_button while i ties it to the parent, with a 136
          // dp top margin and a 40 dp bottom margin.
          lp.k = R.id.shot_button
          lp.topMargin = DisplayHelper.dpToPxInt(136)
          lp.bottomMargin = DisplayHelper.dpToPxInt(40)
          lp.leftMargin = DisplayHelper.dpToPxInt(0)
          lp.rightMargin = DisplayHelper.dpToPxInt(0)
        }
      }
      21 -> {
        val lp: ConstraintLayout.LayoutParams = p1 as ConstraintLayout.LayoutParams
        // Modes 21 to 25 and 27 never read the rotation and always apply the same fields. Mode 21
        // sets e, h and l to viewFinderView with a 40 dp bottom margin.
        lp.e = R.id.viewFinderView
        lp.h = R.id.viewFinderView
        lp.l = R.id.viewFinderView
        lp.bottomMargin = DisplayHelper.dpToPxInt(40)
      }
      22 -> {
        val lp: ConstraintLayout.LayoutParams = p1 as ConstraintLayout.LayoutParams
        // Like mode 21, but k goes to shot_button instead of l, and the bottom margin is 20 dp.
        lp.e = R.id.viewFinderView
        lp.h = R.id.viewFinderView
        lp.k = R.id.shot_button
        lp.bottomMargin = DisplayHelper.dpToPxInt(20)
      }
      23 -> {
        val lp: ConstraintLayout.LayoutParams = p1 as ConstraintLayout.LayoutParams
        // Modes 23 and 24 mirror each other: here g gets a 20 dp right margin, while in mode 24 f
        // gets a 20 dp left margin. Both set l to PARENT_ID with a 14 dp bottom margin.
        lp.g = R.id.shot_button
        lp.l = ConstraintLayout.LayoutParams.PARENT_ID
        lp.bottomMargin = DisplayHelper.dpToPxInt(14)
        lp.rightMargin = DisplayHelper.dpToPxInt(20)
      }
      24 -> {
        val lp: ConstraintLayout.LayoutParams = p1 as ConstraintLayout.LayoutParams
        lp.f = R.id.shot_button
        lp.l = ConstraintLayout.LayoutParams.PARENT_ID
        lp.bottomMargin = DisplayHelper.dpToPxInt(14)
        lp.leftMargin = DisplayHelper.dpToPxInt(20)
      }
      25 -> {
        val lp: ConstraintLayout.LayoutParams = p1 as ConstraintLayout.LayoutParams
        // Sets i and l to shot_button and puts g on it with a 20 dp right margin.
        lp.g = R.id.shot_button
        lp.i = R.id.shot_button
        lp.l = R.id.shot_button
        lp.rightMargin = DisplayHelper.dpToPxInt(20)
      }
      26 -> {
        val lp: ConstraintLayout.LayoutParams = p1 as ConstraintLayout.LayoutParams
        val startToEndOfYT = when (AppUtil.userOrientationLock) {
          Configuration.ORIENTATION_PORTRAIT -> Surface.ROTATION_0
          Configuration.ORIENTATION_LANDSCAPE -> Surface.ROTATION_90
          else -> AppUtil.physicalRotation
        }
        when (startToEndOfYT) {
          // Only portrait rotations change anything. With the gesture bar the bottom margin
          // becomes 0, and with any other NavigationMode it equals
          // DisplayHelper.navigationBarHeight. In landscape the bottom margin keeps its earlier
          // value.
          Surface.ROTATION_0, Surface.ROTATION_180 -> {
            val navBarMode = DisplayHelper.getNavigationBarStyle()
            if (navBarMode == NavigationMode.GestureBar) { lp.bottomMargin = 0 }
            else { lp.bottomMargin = DisplayHelper.navigationBarHeight }
          }
          else -> {}
        }
      }
      27 -> {
        val lp: ConstraintLayout.LayoutParams = p1 as ConstraintLayout.LayoutParams

        // Centres the view horizontally on shot_button, with k set to it and a 14 dp bottom
        // margin.
        ConstraintSetHelper.centerHorizontallyOn(R.id.shot_button, lp)
        lp.k = R.id.shot_button
        lp.bottomMargin = DisplayHelper.dpToPxInt(14)
      }
      28 -> {
        val lp: ConstraintLayout.LayoutParams = p1 as ConstraintLayout.LayoutParams
        // Constraints are cleared first, so only the fields set in the chosen branch remain.
        ConstraintSetHelper.clearConstraints(lp)

        val startToEndOfYT = when (AppUtil.userOrientationLock) {
          Configuration.ORIENTATION_PORTRAIT -> Surface.ROTATION_0
          Configuration.ORIENTATION_LANDSCAPE -> Surface.ROTATION_90
          else -> AppUtil.physicalRotation
        }
        when (startToEndOfYT) {
          Surface.ROTATION_0, Surface.ROTATION_180 -> {
            lp.h = ConstraintLayout.LayoutParams.PARENT_ID
            lp.i = ConstraintLayout.LayoutParams.PARENT_ID

            val insets = DisplayHelper.getNavigationBarInsets()
            // Example: if insets.top is 80 px and dpToPxInt(10) gives 30, the top margin is 110 in
            // portrait and in ROTATION_90, but 80 in ROTATION_270, which adds no extra 10 dp.
            lp.topMargin = insets.top + DisplayHelper.dpToPxInt(10)
            // Only portrait sets a right margin, taken from a dimension resource. The landscape
            // branches set h or e to switchBackFrontCamButton instead of to the parent.
            lp.rightMargin = DisplayHelper.dimenToPx(R.dimen.camera_button_to_screen_left_right_edge_margin)
          }
          Surface.ROTATION_90 -> {
            lp.h = R.id.switchBackFrontCamButton
            lp.i = ConstraintLayout.LayoutParams.PARENT_ID

            val insets = DisplayHelper.getNavigationBarInsets()
            lp.topMargin = insets.top + DisplayHelper.dpToPxInt(10)
          }
          Surface.ROTATION_270 -> {
            lp.e = R.id.switchBackFrontCamButton
            lp.i = ConstraintLayout.LayoutParams.PARENT_ID

            val insets = DisplayHelper.getNavigationBarInsets()
            lp.topMargin = insets.top
          }
          else -> {}
        }
      }
      else -> {
        val lp: ConstraintLayout.LayoutParams = p1 as ConstraintLayout.LayoutParams
        // This is the fallback for any mode without its own branch. It turns X on and sets i and l
        // to recyclerView before the rotation is read. Only the side field, h or e, depends on
        // rotation and handedness.
        lp.X = true
        lp.i = R.id.recyclerView
        lp.l = R.id.recyclerView

        val startToEndOfYT = when (AppUtil.userOrientationLock) {
          Configuration.ORIENTATION_PORTRAIT -> Surface.ROTATION_0
          Configuration.ORIENTATION_LANDSCAPE -> Surface.ROTATION_90
          else -> AppUtil.physicalRotation
        }
        // The rule is the same as in modes 12 and 19: in portrait the left-hand layout flag picks
        // between the ROTATION_90 and ROTATION_270 anchors.
        when (startToEndOfYT) {
          Surface.ROTATION_90 -> { lp.h = R.id.recyclerView }
          Surface.ROTATION_270 -> { lp.e = R.id.recyclerView }
          else -> {
            // This else also catches ROTATION_0, ROTATION_180 and any other rotation value, so all
            // of them follow the left-hand flag.
            if (!CameraConfig.isLeftHandLayout) { lp.h = R.id.recyclerView }
            else { lp.e = R.id.recyclerView }
          }
        }
      }
    }
  }
}
