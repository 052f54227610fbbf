/*
 * Acts as one function object whose type picks a job, mostly configuring a
 * ConstraintLayout.LayoutParams in place and returning Unit. Types 14 to 21, 24 and 25 instead
 * take a Double and return a display String or a Boolean, and type 13 accepts a Throwable and
 * ignores it. Several layout types derive an orientation in which lock 1 maps to 0, lock 2 maps to
 * 1, and anything else falls back to AppUtil.physicalRotation, and they choose anchors from it.
 * Rotation, left-hand layout, insets and login state are all read at call time, so the same type
 * can give different layouts on different calls. An argument of the wrong kind makes the cast
 * throw.
 */
package app.camera.ui

import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import app.exif.CameraConfig
import app.providers.ConstraintSetHelper
import app.util4.AppUtil
import app.util4.DisplayHelper
import app.util4.NavigationMode
import com.brabemex.lib_base.data.LoginContent
import com.valmevik.camera.R
import numbers.toIntClamped

class ConstraintLayoutBlock(val type: Int): (Any) -> Any {
    override fun invoke(p1: Any): Any {
        when (type) {
            0 -> {
                val p = p1 as ConstraintLayout.LayoutParams

                // A locked orientation takes precedence over the device rotation.
                val orientation = when (AppUtil.userOrientationLock) {
                    1 -> 0
                    2 -> 1
                    else -> AppUtil.physicalRotation
                }
                // In rotations 1 and 3 the result depends on rotation alone, and is true only at
                // 3. In all other rotations it follows isLeftHandLayout.
                val isControlExpanded = if (orientation == 1 || orientation == 3) {
                    orientation == 3
                } else {
                    CameraConfig.isLeftHandLayout
                }
                // Both sides get the same 165 dp height and paramBarView constraint; only the edge
                // matched to modeButton differs, so rotation 3 aligns left edges and rotation 1
                // aligns right edges.
                if (isControlExpanded) {
                    p.height = DisplayHelper.dpToPxInt(165)

                    ConstraintSetHelper.constrainTo(R.id.paramBarView, p)

                    p.leftToLeft = R.id.modeButton
                } else {
                    p.height = DisplayHelper.dpToPxInt(165)

                    p.rightToRight = R.id.modeButton

                    ConstraintSetHelper.constrainTo(R.id.paramBarView, p)
                }

                return Unit
            }
            1 -> {
                val p = p1 as ConstraintLayout.LayoutParams

                p.leftToLeft = PARENT_ID

                p.rightToLeft = R.id.text_button_container
                p.topToTop = PARENT_ID

                p.bottomToBottom = PARENT_ID

                // Width 0 with matchConstraintDefaultWidth 1 (wrap mode) and constrainedWidth lets
                // the view size to its content but never reach past text_button_container.
                p.width = 0
                val left = DisplayHelper.getSystemBarInsets().left
                // The start margin is 10 dp in px plus the left system bar inset, so content
                // clears a bar on that side.
                p.setMarginStart(DisplayHelper.dpToPxInt(10) + left)

                p.constrainedWidth = true
                p.matchConstraintDefaultWidth = 1

                return Unit
            }
            2 -> {
                val p = p1 as ConstraintLayout.LayoutParams

                p.topToTop = PARENT_ID
                p.bottomToBottom = PARENT_ID
                p.rightToRight = PARENT_ID

                // Integer division: a 1080 px wide screen gives 360, and 1081 also gives 360.
                p.width = DisplayHelper.getScreenSize().width / 3
                return Unit
            }
            3 -> {
                val p = p1 as ConstraintLayout.LayoutParams

                p.topToTop = PARENT_ID
                p.rightToRight = PARENT_ID

                val top = DisplayHelper.getSystemBarInsets().top
                // The top margin includes the top system bar inset, so the view sits 20 dp below
                // the bar rather than under it.
                p.topMargin = DisplayHelper.dpToPxInt(20) + top
                p.rightMargin = DisplayHelper.dpToPxInt(20)
                return Unit
            }
            4 -> {
                val p = p1 as ConstraintLayout.LayoutParams
                // A gesture bar uses its own dimen alone; any other style adds the base margin on
                // top of navigationBarHeight.
                if (DisplayHelper.getNavigationBarStyle() == NavigationMode.GestureBar) {
                    p.bottomMargin = DisplayHelper.getDimensionPx(R.dimen.camera_button_to_screen_bottom_margin_when_navigation_bar_is_gesture_bar)
                } else {
                    p.bottomMargin = DisplayHelper.navigationBarHeight + DisplayHelper.getDimensionPx(R.dimen.camera_button_to_screen_bottom_margin)
                }
                return Unit
            }
            5 -> {
                val p = p1 as ConstraintLayout.LayoutParams

                p.leftToLeft = PARENT_ID
                p.rightToRight = PARENT_ID

                p.topToBottom = R.id.close_button
                p.bottomToTop = R.id.text_button_container

                p.topMargin = DisplayHelper.dpToPxInt(10)

                // Height 0 in wrap mode with constrainedHeight sizes the view to its content,
                // capped by the gap between close_button and text_button_container.
                p.height = 0

                p.constrainedHeight = true
                p.matchConstraintDefaultHeight = 1
                return Unit
            }

            6 -> {
                val p = p1 as ConstraintLayout.LayoutParams

                p.bottomToTop = R.id.save_button

                // Anchoring left and right to the parent centres it horizontally above
                // save_button.
                p.leftToLeft = PARENT_ID
                p.rightToRight = PARENT_ID

                p.height = ViewGroup.LayoutParams.WRAP_CONTENT
                p.bottomMargin = DisplayHelper.dpToPxInt(20)
                return Unit
            }

            // Same placement as type 3, including the top inset.
            7 -> {
                val p = p1 as ConstraintLayout.LayoutParams

                p.topToTop = PARENT_ID
                p.rightToRight = PARENT_ID
                val top = DisplayHelper.getSystemBarInsets().top
                p.topMargin = DisplayHelper.dpToPxInt(20) + top
                p.rightMargin = DisplayHelper.dpToPxInt(20)
                return Unit
            }
            8 -> {
                val p = p1 as ConstraintLayout.LayoutParams
                // Types 8 and 9 mirror each other on either side of shot_button, both 11 dp above
                // the parent bottom.
                p.leftToRight = R.id.shot_button
                p.bottomToBottom = PARENT_ID
                p.bottomMargin = DisplayHelper.dpToPxInt(11)
                p.leftMargin = DisplayHelper.dpToPxInt(10)

                return Unit
            }
            9 -> {
                val p = p1 as ConstraintLayout.LayoutParams
                p.rightToLeft = R.id.shot_button
                p.bottomToBottom = PARENT_ID
                p.bottomMargin = DisplayHelper.dpToPxInt(11)
                p.rightMargin = DisplayHelper.dpToPxInt(10)

                return Unit
            }

            10 -> {
                val p = p1 as ConstraintLayout.LayoutParams
                val id = R.id.shot_button
                // Top and bottom both anchored to shot_button centre the view vertically on that
                // button.
                p.leftToRight = id
                p.topToTop = id
                p.bottomToBottom = id
                p.leftMargin = DisplayHelper.dpToPxInt(20)
                return Unit
            }
            11 -> {
                val p = p1 as ConstraintLayout.LayoutParams
                // This is called before anchoring, since the branches below set different
                // horizontal anchors (rightToRight or leftToRight) and neither resets the other.
                ConstraintSetHelper.clearConstraints(p)

                val orientation = when (AppUtil.userOrientationLock) {
                    1 -> 0
                    2 -> 1
                    else -> AppUtil.physicalRotation
                }
                // Orientation values outside 0 to 3 match no branch, so no anchors are set here.
                when (orientation) {
                    0, 2 -> {
                        p.rightToRight = PARENT_ID
                        val id = R.id.shot_button
                        p.topToTop = id
                        p.bottomToBottom = id
                        p.rightMargin = DisplayHelper.dpToPxInt(50)
                    }
                    1, 3 -> {
                        val toEndId = R.id.shot_button
                        p.leftToRight = toEndId
                        p.topToTop = toEndId
                        p.bottomToBottom = toEndId
                        p.leftMargin = DisplayHelper.dpToPxInt(40)
                    }
                }

                return Unit
            }
            12 -> {
                val p = p1 as ConstraintLayout.LayoutParams
                ConstraintSetHelper.clearConstraints(p)

                val orientation = when (AppUtil.userOrientationLock) {
                    1 -> 0
                    2 -> 1
                    else -> AppUtil.physicalRotation
                }

                // Both branches centre horizontally with the same margin; 1 and 3 sit on the
                // parent bottom, while 0 and 2 sit above shot_button.
                when (orientation) {
                    1, 3 -> {
                        p.leftToLeft = PARENT_ID
                        p.rightToRight = PARENT_ID
                        p.bottomToBottom = PARENT_ID
                        p.bottomMargin = DisplayHelper.getDimensionPx(R.dimen.camera_button_in_group_margin)
                    }
                    0, 2 -> {
                        p.leftToLeft = PARENT_ID
                        p.rightToRight = PARENT_ID
                        p.bottomToTop = R.id.shot_button
                        p.bottomMargin = DisplayHelper.getDimensionPx(R.dimen.camera_button_in_group_margin)
                    }
                }

                return Unit
            }

            13 -> {
                // The Throwable is only cast, never used; a non-Throwable argument throws.
                p1 as Throwable
                return Unit
            }
            14 -> {
                val valueF = p1 as Double

                // Both arms format the same way, so the result always has one decimal: 2.0 gives
                // "2.0" and 1.25 gives "1.3". format uses the default locale, so the separator can
                // be a comma.
                return if (valueF * 10 % 10 == 0.0) "%.1f".format(valueF) else "%.1f".format(valueF)
            }
            15 -> {
                return "%d".format((p1 as Double).toIntClamped())
            }
            16 -> {
                val humberValue = p1 as Double

                // A missing login or missing data counts as non-pro; data of another non-null type
                // makes the cast throw.
                val userInfo = AppUtil.loginResult?.data as LoginContent?

                val isProAdjust = userInfo != null && userInfo.membership_role_name == "pro" && userInfo.isProNotExpired()
                // True only for a non-pro user at 60.0 or above: 60.0 with no login gives true,
                // while an active pro member gives false at any value.
                return !isProAdjust && humberValue >= 60.0
            }
            17 -> {
                // For example, 0.5 gives "0.5s", and this is also locale dependent.
                return "%.1fs".format(p1 as Double)
            }
            18 -> {
                val humberValue = p1 as Double

                val userInfo = AppUtil.loginResult?.data as LoginContent?

                val isProAdjust = userInfo != null && userInfo.membership_role_name == "pro" && userInfo.isProNotExpired()
                // Same pro rule as type 16, with an inclusive threshold of 2.0.
                return !isProAdjust && humberValue >= 2.0
            }

            19 -> {
                val valueSecondsShow = p1 as Double
                // Shown as the reciprocal 1e9 divided by the value, truncated: 1e7 gives "1/100"
                // and 2e9 gives "1/0". A value of 0.0 yields infinity, which toInt turns into
                // Int.MAX_VALUE.
                return "1/${(1e9 / valueSecondsShow).toInt()}"
            }
            20 -> {
                val humberValue = p1 as Double

                val userInfo = AppUtil.loginResult?.data as LoginContent?

                val isProAdjust = userInfo != null && userInfo.membership_role_name == "pro" && userInfo.isProNotExpired()
                // Strictly greater here, unlike types 16 and 18: 2e9 itself gives false for a
                // non-pro user, and 2.5e9 gives true.
                return !isProAdjust && humberValue > 2e9
            }
            21 -> {
                return "%.1f".format(p1 as Double)
            }

            22 -> {
                val p = p1 as ConstraintLayout.LayoutParams

                // Cleared first, since the branches below anchor to different sides.
                ConstraintSetHelper.clearConstraints(p)

                val orientation = when (AppUtil.userOrientationLock) {
                    1 -> 0
                    2 -> 1
                    else -> AppUtil.physicalRotation
                }

                // Rotation 1 pins to the right and adds the navigation bar height unless a gesture
                // bar is used. Rotation 3 pins to the left without it. In 0 and 2 the side follows
                // isLeftHandLayout, as in type 0.
                when (orientation) {
                    1 -> {
                        p.rightToRight = PARENT_ID
                        ConstraintSetHelper.constrainTo(PARENT_ID, p)
                        if (DisplayHelper.getNavigationBarStyle() == NavigationMode.GestureBar) {
                            p.rightMargin = DisplayHelper.getDimensionPx(R.dimen.camera_button_to_screen_left_right_edge_margin)
                        } else {
                            val rightMargin = DisplayHelper.navigationBarHeight + DisplayHelper.getDimensionPx(R.dimen.camera_button_to_screen_left_right_edge_margin)
                            p.rightMargin = rightMargin
                        }
                    }
                    3 -> {
                        p.leftToLeft = PARENT_ID
                        ConstraintSetHelper.constrainTo(PARENT_ID, p)
                        p.leftMargin = DisplayHelper.getDimensionPx(R.dimen.camera_button_to_screen_left_right_edge_margin)
                    }
                    0, 2 -> {
                        if (!CameraConfig.isLeftHandLayout) {
                            p.rightToRight = PARENT_ID
                            p.rightMargin = DisplayHelper.getDimensionPx(R.dimen.camera_button_to_screen_left_right_edge_margin)

                            // In rotations 0 and 2 the view stacks above focusModeButton with the
                            // in-group margin, instead of calling constrainTo as rotations 1 and 3
                            // do.
                            p.bottomToTop = R.id.focusModeButton
                            p.bottomMargin = DisplayHelper.getDimensionPx(R.dimen.camera_button_in_group_margin)
                        } else {

                            p.leftToLeft = PARENT_ID
                            p.leftMargin = DisplayHelper.getDimensionPx(R.dimen.camera_button_to_screen_left_right_edge_margin)

                            p.bottomToTop = R.id.focusModeButton
                            p.bottomMargin = DisplayHelper.getDimensionPx(R.dimen.camera_button_in_group_margin)
                        }
                    }
                }
                return Unit
            }
            23 -> {
                val p = p1 as ConstraintLayout.LayoutParams

                val orientation = when (AppUtil.userOrientationLock) {
                    1 -> 0
                    2 -> 1
                    else -> AppUtil.physicalRotation
                }

                // Every rotation from 0 to 3 does the same thing, and nothing is cleared first, so
                // any other value leaves the params unchanged.
                when (orientation) {
                    0, 1, 2, 3 -> {
                        ConstraintSetHelper.constrainTo(R.id.paramBarView, p)
                    }
                }
                return Unit
            }
            24 -> {
                // toInt truncates toward zero: 2.9 gives "2" and -2.9 gives "-2".
                return "%d".format((p1 as Double).toInt())
            }
            25 -> {
                p1 as Double
                // Always false, whatever the Double.
                return false
            }
            26 -> {
                val p = p1 as ConstraintLayout.LayoutParams

                p.width = AppUtil.dpToPx(30)
                p.height = AppUtil.dpToPx(30)
                val orientation = when (AppUtil.userOrientationLock) {
                    1 -> 0
                    2 -> 1
                    else -> AppUtil.physicalRotation
                }
                // This gives a 30 dp square. Rotations 1 and 3 put it top-left with a 10 dp top
                // margin; the others put it top-right with a 10 dp right margin.
                if (orientation == 1 || orientation == 3) {
                    p.leftToLeft = PARENT_ID
                    p.topToTop = PARENT_ID
                    p.topMargin = AppUtil.dpToPx(10)
                } else {
                    p.rightToRight = PARENT_ID
                    p.topToTop = PARENT_ID
                    p.rightMargin = AppUtil.dpToPx(10)
                }
                return Unit
            }
            27 -> {
                val p = p1 as ConstraintLayout.LayoutParams

                p.width = AppUtil.dpToPx(30)
                p.height = AppUtil.dpToPx(30)
                val orientation = when (AppUtil.userOrientationLock) {
                    1 -> 0
                    2 -> 1
                    else -> AppUtil.physicalRotation
                }
                // Mirror of type 26: rotations 1 and 3 give bottom-left with a 10 dp bottom
                // margin, and the others give top-left with a 10 dp left margin.
                if (orientation == 1 || orientation == 3) {
                    p.leftToLeft = PARENT_ID
                    p.bottomToBottom = PARENT_ID
                    p.bottomMargin = AppUtil.dpToPx(10)
                } else {
                    p.leftToLeft = PARENT_ID
                    p.topToTop = PARENT_ID
                    p.leftMargin = AppUtil.dpToPx(10)
                }
                return Unit
            }
            28 -> {
                val p = p1 as ConstraintLayout.LayoutParams

                p.width = WRAP_CONTENT
                p.height = WRAP_CONTENT

                // Anchoring top and bottom to the parent centres the view vertically on the left
                // edge.
                p.leftToLeft = PARENT_ID
                p.topToTop = PARENT_ID
                p.bottomToBottom = PARENT_ID
                return Unit
            }
            else -> {
                // Every type above 28, and any negative type, lands here and is centred
                // horizontally at the top.
                val p = p1 as ConstraintLayout.LayoutParams

                p.width = WRAP_CONTENT
                p.height = WRAP_CONTENT
                p.leftToLeft = PARENT_ID
                p.topToTop = PARENT_ID
                p.rightToRight = PARENT_ID

                return Unit
            }
        }
    }
}
