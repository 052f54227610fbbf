/*
 * Packs many small callbacks into one Function1, with caseId fixed at construction choosing the
 * branch. Most cases cast the argument to f_2 and write sizes, margins and view ids into it. Case
 * 11 turns a Float into display text, case 12 recounts a Region and case 14 routes a LoginResult.
 * Several cases read AppUtil.userOrientationLock and AppUtil.physicalRotation on every call, so
 * one instance can write different layouts over time. Sizes from the PhotoEditActivity companion
 * are also read at call time, not captured.
 */
package app.photoedit

import android.content.res.Configuration
import android.view.ViewGroup
import androidx.constraintlayout.widget.f_2
import app.bitmap.describe
import app.gl.filter.Region
import app.math.MathUtils
import app.photoedit.ui.DimensionConstants
import app.providers.ConstraintSetHelper
import app.signin.LoginCancel
import app.signin.LoginResult
import app.signin.SignInFailure
import app.signin.SignInSuccess
import app.util4.AppUtil
import app.util4.DisplayHelper
import com.bumptech.glide.c_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valmevik.camera.R
import com.valmevik.camera.edit.activity.PhotoEditActivity
import androidx.constraintlayout.widget.W
import androidx.constraintlayout.widget.X
import androidx.constraintlayout.widget.e
import androidx.constraintlayout.widget.g
import androidx.constraintlayout.widget.h
import androidx.constraintlayout.widget.i
import androidx.constraintlayout.widget.j
import androidx.constraintlayout.widget.k
import androidx.constraintlayout.widget.l

// 约束值 0 表示父容器
class LayoutConfigurator(val caseId: Int) : Function1<Any?, Any?> {

    /**
     * p0 is cast per case with no type check, so an argument of the wrong type throws
     * ClassCastException. Most cases return Unit, but case 11 returns a String.
     */
    override fun invoke(p0: Any?): Any? {
        return when (caseId) {
            // Height is splitToneOffsetY from the companion and width fills the parent. Unlike
            // case 2, X and W are both forced to false here.
            0 -> {
                val params = p0 as f_2
                with(PhotoEditActivity.Companion) {
                    params.apply {
                        e = 0
                        h = 0
                        l = 0
                        height = splitToneOffsetY
                        X = false
                        width = ViewGroup.LayoutParams.MATCH_PARENT
                        W = false
                    }
                }
                Unit
            }

            // Case 0 with the axes swapped: width comes from splitToneOffsetX and height fills the
            // parent. X and W are not written, so they keep their earlier values.
            1 -> {
                val params = p0 as f_2
                with(PhotoEditActivity.Companion) {
                    params.apply {
                        i = 0
                        h = 0
                        l = 0
                        width = splitToneOffsetX
                        height = ViewGroup.LayoutParams.MATCH_PARENT
                    }

                }
                Unit
            }

            // Same sizes and fields as case 0 but leaves X and W untouched, so a value set to true
            // earlier survives.
            2 -> {
                val params = p0 as f_2
                with(PhotoEditActivity.Companion) {
                    params.apply {
                        e = 0
                        h = 0
                        l = 0
                        height = splitToneOffsetY
                        width = ViewGroup.LayoutParams.MATCH_PARENT
                    }

                }
                Unit
            }

            // Full size on both axes, topMargin reset to 0 and k set to controlPanelContainer.
            // Case 4 differs by putting controlPanelContainer in g, writing l instead of h and
            // leaving topMargin alone.
            3 -> {
                val params = p0 as f_2
                with(PhotoEditActivity.Companion) {
                    params.apply {
                        topMargin = 0
                        e = 0
                        h = 0
                        i = 0
                        k = R.id.controlPanelContainer
                        width = ViewGroup.LayoutParams.MATCH_PARENT
                        height = ViewGroup.LayoutParams.MATCH_PARENT
                        W = true
                        X = true
                    }

                }
                Unit
            }

            4 -> {
                val params = p0 as f_2
                with(PhotoEditActivity.Companion) {
                    params.apply {
                        e = 0
                        g = R.id.controlPanelContainer
                        i = 0
                        l = 0
                        width = ViewGroup.LayoutParams.MATCH_PARENT
                        height = ViewGroup.LayoutParams.MATCH_PARENT
                        W = true
                        X = true
                    }

                }
                Unit
            }

            // Width comes from hslPanelWidth with W set true. Case 6 swaps the axes to use
            // hslPanelHeight and does not touch W.
            5 -> {
                val params = p0 as f_2
                with(PhotoEditActivity.Companion) {
                    params.apply {
                        i = 0
                        h = 0
                        l = 0
                        width = hslPanelWidth
                        W = true
                        height = ViewGroup.LayoutParams.MATCH_PARENT
                    }

                }
                Unit
            }

            6 -> {
                val params = p0 as f_2
                with(PhotoEditActivity.Companion) {
                    params.apply {
                        e = 0
                        h = 0
                        l = 0
                        width = ViewGroup.LayoutParams.MATCH_PARENT
                        height = hslPanelHeight
                    }

                }
                Unit
            }

            // The 250 goes through DisplayHelper.dpToPxInt, so the stored height is that helper's
            // result, not 250 itself.
            7 -> {
                val params = p0 as f_2
                with(PhotoEditActivity.Companion) {
                    params.apply {
                        height = DisplayHelper.dpToPxInt(250)
                        width = ViewGroup.LayoutParams.MATCH_PARENT
                        l = 0
                        e = 0
                        h = 0
                    }

                }
                Unit
            }

            // Wrapped width, a fixed 48 dp height and a 14 dp left margin. Case 9 is the swapped
            // form: full width, wrapped height and a 14 dp top margin.
            8 -> {
                val params = p0 as f_2
                with(PhotoEditActivity.Companion) {
                    params.apply {
                        i = 0
                        e = 0
                        leftMargin = DisplayHelper.dpToPxInt(14)
                        height = DisplayHelper.dpToPxInt(48)
                        width = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                }
                Unit
            }

            9 -> {
                val params = p0 as f_2
                with(PhotoEditActivity.Companion) {
                    params.apply {
                        i = 0
                        e = 0
                        h = 0
                        topMargin = DisplayHelper.dpToPxInt(14)
                        height = ViewGroup.LayoutParams.WRAP_CONTENT
                        width = ViewGroup.LayoutParams.MATCH_PARENT
                    }
                }
                Unit
            }


            10 -> {
                val it = p0 as List<*>
                Unit
            }


            // The input is raised to the power 0.2857143 before MathUtils.interpolate between 16.0
            // and 1.1, so the text does not change linearly with it. A negative input makes pow
            // return NaN, which falls to the %.1f branch and prints as NaN.
            11 -> {
                val it = p0 as Float
                val curval = MathUtils.interpolate(
                    16.0f,
                    1.1f,
                    Math.pow(it.toDouble(), 0.2857143f.toDouble()).toFloat()
                )
                // Whole values print with no decimals. For example, 16.0 times 10 leaves remainder
                // 0 and prints 16, while 1.1f widens to about 11.0000002, leaves a remainder near
                // 1 and prints 1.1. Because the test is exact, a value like 3.0000002 prints 3.0.
                // String.format uses the default locale, so the decimal separator can be a comma.
                if (curval * 10.0 % 10.0 == 0.0) {
                    String.format("%.0f", curval)
                } else {
                    String.format("%.1f", curval)
                }


            }

            // area becomes the count of points, so an empty point list gives 0. No other field of
            // the Region is changed.
            12 -> {
                val it = p0 as Region
                it.area = it.points.size
                Unit
            }


            13 -> {
                val it = p0 as List<*>
                Unit
            }

            14 -> {
                val it = p0 as LoginResult

                // Only SignInSuccess is posted to LiveEventBus under CAMERA_APPLE_LOGIN, and the
                // post comes before the c_2 calls. Failure and cancel make the same two c_2 calls
                // with their own text. A LoginResult matching none of the three types does
                // nothing.
                when (it) {
                    is SignInSuccess -> {
                        LiveEventBus.get<LoginResult>("CAMERA_APPLE_LOGIN")
                            .post(it)
                        // The message embeds the result's toString output after the fixed prefix.
                        val msg = "setUpSignInWithAppleOnClick Success $it"
                        c_2.b()
                        c_2.a_4.C(3, "LoginDialog - $msg")
                    }

                    is SignInFailure -> {
                        c_2.b()
                        c_2.a_4.C(3, "LoginDialog - setUpSignInWithAppleOnClick Failure")
                    }

                    is LoginCancel -> {
                        c_2.b()
                        c_2.a_4.C(3, "LoginDialog - setUpSignInWithAppleOnClick Cancel")
                    }


                }
                Unit
            }


            15 -> {
                val params = p0 as f_2

                // 锁定方向映射为旋转值，未锁定时取设备的物理旋转
                val physicalRotation = when (AppUtil.userOrientationLock) {
                    Configuration.ORIENTATION_PORTRAIT -> 0
                    Configuration.ORIENTATION_LANDSCAPE -> 1
                    else -> {

                        AppUtil.physicalRotation
                    }
                }
                // 旋转值为 1 或 3（90 或 270 度）时为横屏
                val swapDimensions = physicalRotation == 1 || physicalRotation == 3

                // For example, with no lock and physicalRotation 3 the result is true. A landscape
                // lock maps to 1 and is also true, while a portrait lock gives false whatever the
                // device rotation.
                when (swapDimensions) {
                    // In the swapped layout the right margin is 30 dp instead of 10, and the
                    // bottom margin is a fixed 12 dp that ignores the insets.
                    true -> {
                        params.apply {
                            h = 0
                            rightMargin = DisplayHelper.dpToPxInt(30)
                            width = DimensionConstants.ICON_SIZE_LARGE
                            height = DimensionConstants.ICON_SIZE_LARGE
                            bottomMargin = DisplayHelper.dpToPxInt(12)
                            l = 0
                        }
                    }

                    // The bottom margin follows the navigation bar: for example, an inset bottom
                    // of 48 plus an ICON_SIZE of 40 gives 88.
                    false -> {
                        params.apply {
                            h = 0
                            rightMargin = DisplayHelper.dpToPxInt(10)
                            width = DimensionConstants.ICON_SIZE_LARGE
                            height = DimensionConstants.ICON_SIZE_LARGE
                            bottomMargin = DisplayHelper.navigationBarInsets().bottom + DimensionConstants.ICON_SIZE
                            l = 0
                        }


                    }


                }
                Unit
            }

            // Uses the same rotation rule as case 15, recomputed on each call.
            16 -> {
                val params = p0 as f_2

                val physicalRotation = when (AppUtil.userOrientationLock) {
                    Configuration.ORIENTATION_PORTRAIT -> 0
                    Configuration.ORIENTATION_LANDSCAPE -> 1
                    else -> {

                        AppUtil.physicalRotation
                    }
                }
                // 旋转值为 1 或 3（90 或 270 度）时为横屏
                val swapDimensions = physicalRotation == 1 || physicalRotation == 3

                when (swapDimensions) {
                    true -> {

                        // Both e and h take okButton's id, while i is 0 and the top margin is 12
                        // dp.
                        params.apply {
                            e = R.id.okButton
                            h = R.id.okButton
                            i = 0
                            width = DimensionConstants.ICON_SIZE_LARGE
                            height = DimensionConstants.ICON_SIZE_LARGE
                            topMargin = DisplayHelper.dpToPxInt(12)
                        }

                    }

                    false -> {
                        // e and l are reset to 0 and the bottom margin uses the same inset formula
                        // as case 15. h, i and topMargin are written only in the other branch, so
                        // here they keep their previous values.
                        params.apply {
                            e = 0
                            leftMargin = DisplayHelper.dpToPxInt(10)
                            width = DimensionConstants.ICON_SIZE_LARGE
                            height = DimensionConstants.ICON_SIZE_LARGE
                            bottomMargin = DisplayHelper.navigationBarInsets().bottom + DimensionConstants.ICON_SIZE
                            l = 0
                        }


                    }


                }
                Unit
            }

            // Both branches give a 35 dp square with a 6 dp top margin. Only h differs:
            // resetButton when swapped, 0 otherwise.
            17 -> {
                val params = p0 as f_2

                val physicalRotation = when (AppUtil.userOrientationLock) {
                    Configuration.ORIENTATION_PORTRAIT -> 0
                    Configuration.ORIENTATION_LANDSCAPE -> 1
                    else -> {
                        AppUtil.physicalRotation
                    }
                }

                val swapDimensions = physicalRotation == 1 || physicalRotation == 3

                when (swapDimensions) {
                    true -> {
                        params.apply {
                            width = AppUtil.dpToPxInt(35)
                            height = AppUtil.dpToPxInt(35)
                            topMargin = AppUtil.dpToPxInt(6)
                            i = 0
                            e = 0
                            h = R.id.resetButton
                        }

                    }

                    false -> {
                        params.apply {
                            width = AppUtil.dpToPxInt(35)
                            height = AppUtil.dpToPxInt(35)
                            e = 0
                            h = 0
                            i = 0
                            topMargin = AppUtil.dpToPxInt(6)
                        }
                    }

                }
                Unit
            }

            18 -> {
                val it = p0 as Boolean
                Unit
            }

            // Fixed 48 dp width with wrapped height. Case 20 swaps this to a fixed 48 dp height
            // and wrapped width, and writes only e and h.
            19 -> {
                val params = p0 as f_2

                params.apply {
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                    width = DisplayHelper.dpToPxInt(48)
                    i = 0
                    l = 0
                    e = 0
                    h = 0
                }
                Unit
            }


            20 -> {
                val params = p0 as f_2

                params.apply {
                    height = DisplayHelper.dpToPxInt(48)
                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                    e = 0
                    h = 0
                }
                Unit
            }


            // Cases 21 and 22 write the same values: full size on both axes, e, h, i and l at 0,
            // and W and X true.
            21 -> {
                val params = p0 as f_2
                params.apply {
                    i = 0
                    e = 0
                    h = 0
                    l = 0
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                    W = true
                    X = true
                }
                Unit
            }


            22 -> {
                val params = p0 as f_2

                params.apply {
                    i = 0
                    e = 0
                    h = 0
                    l = 0
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                    W = true
                    X = true
                }
                Unit
            }

            23 -> {
                val it = p0 as Int

                run {
                    null
                }
            }


            24 -> {

                val params = p0 as f_2

                // isVertical is the inverse of the swap test in cases 15 to 17. A portrait lock
                // gives true and a landscape lock false. With no lock, rotation 1 or 3 gives
                // false, while 0, 2 or any other value gives true.
                val isVertical = when (AppUtil.userOrientationLock) {
                    Configuration.ORIENTATION_PORTRAIT -> true


                    Configuration.ORIENTATION_LANDSCAPE -> {
                        false

                    }

                    else -> {
                        when (AppUtil.physicalRotation) {
                            1 -> {
                                false
                            }

                            3 -> {
                                false
                            }

                            else -> {
                                true
                            }


                        }

                    }


                }

                when (isVertical) {
                    // Not vertical: h takes resetButton and j takes colorPointContainer, with a 20
                    // dp left and 30 dp bottom margin. The right margin is not written.
                    false -> {
                        params.apply {
                            width = ViewGroup.LayoutParams.MATCH_PARENT
                            height = ViewGroup.LayoutParams.MATCH_PARENT
                            X = true
                            W = true
                            e = 0
                            leftMargin = AppUtil.dpToPxInt(20)
                            h = R.id.resetButton
                            j = R.id.colorPointContainer
                            l = 0
                            bottomMargin = AppUtil.dpToPxInt(30)
                        }
                    }

                    // Vertical: W is set false and k takes closeButton, with 20 dp side margins.
                    // e, h and l are not written, so they keep earlier values.
                    true -> {
                        params.apply {
                            width = ViewGroup.LayoutParams.MATCH_PARENT
                            height = ViewGroup.LayoutParams.MATCH_PARENT
                            W = false
                            X = true
                            leftMargin = AppUtil.dpToPxInt(20)
                            rightMargin = AppUtil.dpToPxInt(20)
                            j = R.id.colorPointContainer
                            k = R.id.closeButton
                            bottomMargin = AppUtil.dpToPxInt(30)
                        }
                    }
                }
                Unit
            }

            // Either way the size is 180 by 50 dp, j is on titleText and the top margin is 20 dp.
            // The orientation only decides whether e and h take curveEditorView's id or 0.
            25 -> {


                val params = p0 as f_2
                val isVertical = when (AppUtil.userOrientationLock) {
                    Configuration.ORIENTATION_PORTRAIT -> true


                    Configuration.ORIENTATION_LANDSCAPE -> {
                        false

                    }

                    else -> {
                        when (AppUtil.physicalRotation) {
                            1 -> {
                                false
                            }

                            3 -> {
                                false
                            }

                            else -> {
                                true
                            }


                        }

                    }


                }
                // 判断是否为横屏
                when (isVertical) {
                    false -> {
                        params.apply {
                            width = AppUtil.dpToPxInt(180)
                            height = AppUtil.dpToPxInt(50)
                            j = R.id.titleText
                            topMargin = AppUtil.dpToPxInt(20)
                            e = R.id.curveEditorView
                            h = R.id.curveEditorView
                        }
                    }

                    else -> {
                        params.apply {
                            width = AppUtil.dpToPxInt(180)
                            height = AppUtil.dpToPxInt(50)
                            j = R.id.titleText
                            topMargin = AppUtil.dpToPxInt(20)
                            e = 0
                            h = 0
                        }
                    }


                }
                Unit
            }

            // Full height, j on buttons and a 32 dp left margin. Case 27 sets j on buttons with a
            // 14 dp top margin and leaves the size unchanged.
            26 ->{
                val params = p0 as f_2

                params.apply {
                    j = R.id.buttons
                    l = 0
                    e = 0
                    h = 0
                    X = true
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                    leftMargin = DisplayHelper.dpToPxInt(32)
                }
                Unit
            }
            27 ->{
                val params = p0 as f_2

                params.apply {
                    j = R.id.buttons
                    e = 0
                    h = 0
                    topMargin = DisplayHelper.dpToPxInt(14)
                }
                Unit
            }
            else -> {
                // Any caseId outside 0 to 27, negatives included, ends up here and uses the same
                // vertical rule as case 24.
                val params = p0 as f_2
                val isVertical = when (AppUtil.userOrientationLock) {
                    Configuration.ORIENTATION_PORTRAIT -> true


                    Configuration.ORIENTATION_LANDSCAPE -> {
                        false

                    }

                    else -> {
                        when (AppUtil.physicalRotation) {
                            1 -> {
                                false
                            }

                            3 -> {
                                false
                            }

                            else -> {
                                true
                            }


                        }

                    }


                }
                if (!isVertical) {
                    params.apply {
                        width = ViewGroup.LayoutParams.WRAP_CONTENT
                        height = AppUtil.dpToPxInt(50)
                        // applyTo runs after the size is set. leftMargin is assigned after it, so
                        // if applyTo writes a left margin, the 60 dp value replaces it.
                        ConstraintSetHelper.applyTo(params)
                        leftMargin = AppUtil.dpToPxInt(60)
                    }

                } else {

                    // Vertical: same size and applyTo call, but no left margin is written, so it
                    // keeps whatever applyTo or earlier code left.
                    params.apply {
                        width = ViewGroup.LayoutParams.WRAP_CONTENT
                        height = AppUtil.dpToPxInt(50)
                        ConstraintSetHelper.applyTo(params)
                    }

                }
                Unit
            }


        }

    }
}
