/*
 * Fills in ConstraintLayout layout parameters for one of many panels, buttons and containers,
 * chosen by the type given at construction. Most types size the view and pin it to the parent, and
 * several choose a side or bottom placement depending on whether the screen counts as landscape. A
 * size of -1 means match parent, -2 means wrap content, and a constraint of 0 targets the parent.
 * Two types leave layout alone: 14 posts a filters-changed event, and 15 returns whether the
 * argument is null. Every other type mutates the passed object in place and returns Unit.
 */
package app.camera.delegate

import androidx.constraintlayout.widget.ConstraintLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valmevik.camera.R
import com.valmevik.camera.camera.view.pop.CameraFilterPopView
import com.valmevik.camera.edit.activity.PhotoEditActivity
import app.util4.AppUtil
import app.util4.DisplayHelper

/**
 * 按 type 分派的布局参数配置回调
 */
class LayoutParamsConfigurer(val type: Int) : (Any?) -> Any {
    /**
     * Every type except 14 and 15 casts obj to ConstraintLayout.LayoutParams, so any other object
     * throws. Fields a branch does not assign keep whatever value obj already had.
     */
    override fun invoke(obj: Any?): Any {
        when (type) {
            0 -> {
                obj as ConstraintLayout.LayoutParams
                // Type 0 makes a 350 dp wide, full-height column on the right; constrainedHeight
                // keeps it within its top and bottom constraints.
                obj.width = AppUtil.dpToPxInt(350)
                obj.height = -1
                obj.rightToRight = 0
                obj.topToTop = 0
                obj.bottomToBottom = 0
                obj.constrainedHeight = true
            }
            1 -> {
                obj as ConstraintLayout.LayoutParams
                obj.width = -1
                // Type 1 makes a full-width strip, 270 dp tall, on the bottom edge.
                obj.height = AppUtil.dpToPxInt(270)
                obj.bottomToBottom = 0
                obj.leftToLeft = 0
                obj.rightToRight = 0
            }
            2 -> {
                obj as ConstraintLayout.LayoutParams
                // In landscape this places a 220 dp column on the right; in portrait it places a
                // 170 dp strip along the bottom.
                if (isLandscape()) {
                    obj.rightToRight = 0
                    obj.topToTop = 0
                    obj.bottomToBottom = 0
                    obj.width = AppUtil.dpToPxInt(220)
                    obj.height = -1
                } else {
                    obj.leftToLeft = 0
                    obj.rightToRight = 0
                    obj.bottomToBottom = 0
                    obj.width = -1
                    obj.height = AppUtil.dpToPxInt(170)
                }
            }
            3 -> {
                obj as ConstraintLayout.LayoutParams
                obj.topToTop = 0
                obj.rightToRight = 0
                obj.bottomToBottom = 0
                obj.height = -1
                obj.width = AppUtil.dpToPxInt(200)
            }
            4 -> {
                obj as ConstraintLayout.LayoutParams
                obj.leftToLeft = 0
                obj.rightToRight = 0
                obj.bottomToBottom = 0
                obj.height = AppUtil.dpToPxInt(250)
                obj.width = -1
            }
            5 -> {
                obj as ConstraintLayout.LayoutParams
                // Same settings as type 0.
                obj.width = AppUtil.dpToPxInt(350)
                obj.height = -1
                obj.rightToRight = 0
                obj.topToTop = 0
                obj.bottomToBottom = 0
                obj.constrainedHeight = true
            }
            6 -> {
                obj as ConstraintLayout.LayoutParams
                // Same settings as type 1.
                obj.width = -1
                obj.height = AppUtil.dpToPxInt(270)
                obj.bottomToBottom = 0
                obj.leftToLeft = 0
                obj.rightToRight = 0
            }
            7 -> {
                obj as ConstraintLayout.LayoutParams
                // A 46 dp square. In landscape it sits just left of iv_filter_list, centered
                // vertically. In portrait it is centered horizontally, 10 dp below rv_filter_list.
                obj.width = AppUtil.dpToPxInt(46)
                obj.height = AppUtil.dpToPxInt(46)
                if (isLandscape()) {
                    obj.topToTop = 0
                    obj.bottomToBottom = 0
                    obj.rightToLeft = R.id.iv_filter_list
                } else {
                    obj.leftToLeft = 0
                    obj.rightToRight = 0
                    obj.topToBottom = R.id.rv_filter_list
                    obj.topMargin = AppUtil.dpToPxInt(10)
                }
            }
            8 -> {
                obj as ConstraintLayout.LayoutParams
                if (isLandscape()) {
                    // Wraps its content either way. Landscape centers it vertically on the left
                    // edge; portrait centers it horizontally with no vertical constraint.
                    obj.width = -2
                    obj.height = -2
                    obj.leftToLeft = 0
                    obj.topToTop = 0
                    obj.bottomToBottom = 0
                } else {
                    obj.width = -2
                    obj.height = -2
                    obj.leftToLeft = 0
                    obj.rightToRight = 0
                }
            }
            9 -> {
                obj as ConstraintLayout.LayoutParams
                // A 1 by 1 pixel view placed 20 dp after the title: to its right in landscape, or
                // below it in portrait.
                obj.width = 1
                obj.height = 1

                if (isLandscape()) {
                    obj.leftToRight = R.id.title
                    obj.topToTop = 0
                    obj.bottomToBottom = 0
                    obj.leftMargin = AppUtil.dpToPxInt(20)
                } else {
                    obj.topToBottom = R.id.title
                    obj.leftToLeft = 0
                    obj.rightToRight = 0
                    obj.topMargin = AppUtil.dpToPxInt(20)
                }
            }
            10 -> {
                obj as ConstraintLayout.LayoutParams
                // The landscape branch is the same for types 10 to 12: a 300 dp column on the
                // left, starting below a top margin of TITLE_BAR_HEIGHT. Only the portrait height
                // differs between these types.
                if (isLandscape()) {
                    obj.leftToLeft = 0
                    obj.topToTop = 0
                    obj.topMargin = CameraFilterPopView.TITLE_BAR_HEIGHT
                    obj.bottomToBottom = 0
                    obj.width = AppUtil.dpToPxInt(300)
                    obj.height = -1
                } else {
                    obj.leftToLeft = 0
                    obj.rightToRight = 0
                    obj.topToTop = 0
                    obj.topMargin = CameraFilterPopView.TITLE_BAR_HEIGHT
                    obj.width = -1
                    // Portrait height comes from cropPanelHeight; types 11 and 12 use
                    // panelWidthSmall and defaultPanelHeight instead.
                    obj.height = PhotoEditActivity.LayoutParameters.cropPanelHeight
                }
            }
            11 -> {
                obj as ConstraintLayout.LayoutParams
                if (isLandscape()) {
                    obj.leftToLeft = 0
                    obj.topToTop = 0
                    obj.topMargin = CameraFilterPopView.TITLE_BAR_HEIGHT
                    obj.bottomToBottom = 0
                    obj.width = AppUtil.dpToPxInt(300)
                    obj.height = -1
                } else {
                    obj.width = -1
                    obj.height = PhotoEditActivity.LayoutParameters.panelWidthSmall
                    obj.leftToLeft = 0
                    obj.rightToRight = 0
                    obj.topToTop = 0
                    obj.topMargin = CameraFilterPopView.TITLE_BAR_HEIGHT
                }
            }
            12 -> {
                obj as ConstraintLayout.LayoutParams
                if (isLandscape()) {
                    obj.leftToLeft = 0
                    obj.topToTop = 0
                    obj.topMargin = CameraFilterPopView.TITLE_BAR_HEIGHT
                    obj.bottomToBottom = 0
                    obj.width = AppUtil.dpToPxInt(300)
                    obj.height = -1
                } else {
                    obj.leftToLeft = 0
                    obj.rightToRight = 0
                    obj.topToTop = 0
                    obj.topMargin = CameraFilterPopView.TITLE_BAR_HEIGHT
                    obj.width = -1
                    obj.height = PhotoEditActivity.LayoutParameters.defaultPanelHeight
                }
            }
            13 -> {
                obj as ConstraintLayout.LayoutParams
                // Landscape gives a full-height 300 dp column on the left. Portrait gives full
                // width, stretched from the top down to BOTTOM_BAR_HEIGHT above the bottom, with
                // constrainedHeight keeping it inside.
                if (isLandscape()) {
                    obj.bottomToBottom = 0
                    obj.leftToLeft = 0
                    obj.width = AppUtil.dpToPxInt(300)
                    obj.height = -1
                    obj.topToTop = 0
                } else {
                    obj.leftToLeft = 0
                    obj.rightToRight = 0
                    obj.width = -1
                    obj.bottomToBottom = 0
                    obj.bottomMargin = CameraFilterPopView.BOTTOM_BAR_HEIGHT
                    obj.constrainedHeight = true
                    obj.height = -1
                    obj.topToTop = 0
                }
            }
            14 -> {
                // The cast accepts null, and the argument is otherwise unused. FilterPopObserver
                // type 6 casts a received value as Unit?, which also accepts the posted null.
                obj as String?
                LiveEventBus.get<Any?>("Camera_FiltersChange").post(null)
            }
            15 -> {
                // Type 15 returns a Boolean instead of Unit: true only when obj is null.
                return obj == null
            }
            16 -> {
                obj as ConstraintLayout.LayoutParams
                if (isLandscape()) {
                    // Both branches wrap content. Landscape places the view 20 dp left of
                    // iv_filter_set_close, centered vertically; portrait places it 20 dp above it,
                    // centered horizontally.
                    obj.width = -2
                    obj.height = -2
                    obj.rightToLeft = R.id.iv_filter_set_close
                    obj.rightMargin = AppUtil.dpToPxInt(20)
                    obj.topToTop = 0
                    obj.bottomToBottom = 0
                } else {
                    obj.width = -2
                    obj.height = -2
                    obj.bottomToTop = R.id.iv_filter_set_close
                    obj.bottomMargin = AppUtil.dpToPxInt(20)
                    obj.leftToLeft = 0
                    obj.rightToRight = 0
                }
            }
            17 -> {
                obj as ConstraintLayout.LayoutParams
                // Type 17 matches the landscape branch of type 16 but stretches to full height.
                obj.width = -2
                obj.height = -1
                obj.rightToLeft = R.id.iv_filter_set_close
                obj.rightMargin = AppUtil.dpToPxInt(20)
                obj.topToTop = 0
                obj.bottomToBottom = 0
            }
            18 -> {
                obj as ConstraintLayout.LayoutParams
                // Type 18 matches the portrait branch of type 16 but stretches to full width.
                obj.width = -1
                obj.height = -2
                obj.bottomToTop = R.id.iv_filter_set_close
                obj.bottomMargin = AppUtil.dpToPxInt(20)
                obj.leftToLeft = 0
                obj.rightToRight = 0
            }
            19 -> {
                obj as ConstraintLayout.LayoutParams
                // The view fills the space above controlPanelContainer. topMargin is reset to 0,
                // overriding any margin obj already carries, and the constrained flags keep the
                // view within its constraints.
                obj.topMargin = 0
                obj.leftToLeft = 0
                obj.rightToRight = 0
                obj.topToTop = 0
                obj.bottomToTop = R.id.controlPanelContainer
                obj.width = -1
                obj.height = -1
                obj.constrainedWidth = true
                obj.constrainedHeight = true
            }
            20 -> {
                obj as ConstraintLayout.LayoutParams
                // Type 20 fills the whole parent, also resetting topMargin.
                obj.topMargin = 0
                obj.leftToLeft = 0
                obj.rightToRight = 0
                obj.topToTop = 0
                obj.bottomToBottom = 0
                obj.width = -1
                obj.height = -1
                obj.constrainedWidth = true
                obj.constrainedHeight = true
            }
            21 -> {
                obj as ConstraintLayout.LayoutParams
                // Type 21 fills the space left of controlPanelContainer; type 22 fills the parent
                // without touching topMargin.
                obj.leftToLeft = 0
                obj.rightToLeft = R.id.controlPanelContainer
                obj.topToTop = 0
                obj.bottomToBottom = 0
                obj.width = -1
                obj.height = -1
                obj.constrainedWidth = true
                obj.constrainedHeight = true
            }
            22 -> {
                obj as ConstraintLayout.LayoutParams
                obj.leftToLeft = 0
                obj.rightToRight = 0
                obj.topToTop = 0
                obj.bottomToBottom = 0
                obj.width = -1
                obj.height = -1
                obj.constrainedWidth = true
                obj.constrainedHeight = true
            }
            23 -> {
                obj as ConstraintLayout.LayoutParams
                // A 1 pixel tall line directly above bottomTabBarContainer; its width is left as
                // obj already had it.
                obj.bottomToTop = R.id.bottomTabBarContainer
                obj.leftToLeft = 0
                obj.rightToRight = 0
                obj.constrainedHeight = false
                obj.height = 1
            }
            24 -> {
                obj as ConstraintLayout.LayoutParams
                obj.topToTop = 0
                obj.bottomToBottom = 0
                obj.rightToLeft = R.id.bottomTabBarContainer
                // Type 24 is a 1 pixel wide, full-height line just left of bottomTabBarContainer.
                obj.width = 1
                obj.height = -1
            }
            25 -> {
                obj as ConstraintLayout.LayoutParams
                obj.topToTop = 0
                obj.rightToRight = 0
                // Types 25 to 27 use DisplayHelper rather than AppUtil for the 48 dp height. Type
                // 25 sits at the top right, wrapping its width; 26 spans the bottom edge; 27 is
                // centered along the top.
                obj.height = DisplayHelper.dpToPxInt(48)
                obj.width = -2
            }
            26 -> {
                obj as ConstraintLayout.LayoutParams
                obj.bottomToBottom = 0
                obj.leftToLeft = 0
                obj.rightToRight = 0
                obj.height = DisplayHelper.dpToPxInt(48)
                obj.width = -1
            }
            27 -> {
                obj as ConstraintLayout.LayoutParams
                obj.topToTop = 0
                obj.leftToLeft = 0
                obj.rightToRight = 0
                obj.height = DisplayHelper.dpToPxInt(48)
                obj.width = -2
            }
            28 -> {
                obj as ConstraintLayout.LayoutParams
                obj.topToTop = 0
                obj.bottomToBottom = 0
                obj.leftToLeft = 0
                // Wraps content, centered vertically against the left edge.
                obj.height = -2
                obj.width = -2
            }
            else -> {
                (obj as ConstraintLayout.LayoutParams).apply {
                    // Any other type gives a full-height column on the right whose width is the
                    // splitToneOffsetX value, with both constrained flags off.
                    obj.topToTop = 0
                    obj.rightToRight = 0
                    obj.bottomToBottom = 0
                    obj.width = PhotoEditActivity.splitToneOffsetX
                    obj.height = -1

                    obj.constrainedHeight = false
                    obj.constrainedWidth = false
                }
            }
        }
        return Unit
    }

    /**
     * 根据方向设置换算出的方向值为 1 或 3 时视为横屏
     */
    private fun isLandscape(): Boolean {
        // A lock value of 1 forces rotation 0, and 2 forces rotation 1; any other value follows
        // sensorRotation. For example, lock 2 gives rotation 1, so landscape; with no lock and a
        // sensorRotation of 2, the result is false.
        val rotation = when (AppUtil.orientationLock) {
            1 -> 0
            2 -> 1
            else -> AppUtil.sensorRotation
        }
        return rotation == 1 || rotation == 3
    }
}
