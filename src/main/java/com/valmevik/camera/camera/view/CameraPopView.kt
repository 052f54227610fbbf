/*
 * Shows a popup menu whose frame is moved onto an anchor point during layout, at the corner chosen
 * by position and menuRotation. It measures itself to exactly its first child's size, lays that
 * child at its origin, and can unfold with a scale animation. Callers set anchorX, anchorY,
 * position, menuRotation and the margin before a layout pass; nothing here requests a new layout
 * when they change. showWithAnimation reads the measured size, so it gets the intended pivot only
 * after measuring.
 */
package com.valmevik.camera.camera.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.c_2
import com.valmevik.camera.R
import binding.bindView

open class CameraPopView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {


    val recycler: RecyclerView by bindView(R.id.recycler, this)
    val logTag = "CameraPopView"
    // Held so that a new showWithAnimation can cancel a running one.
    var animatorSet: AnimatorSet? = null
    /**
     * 当前menu view的位置
     */
    var position = 0

    /**
     * menu view 的旋转状态，取值为0到3
     */
    var menuRotation = 0
    // Anchor in the parent's coordinates; onLayout truncates it to Int, so 120.9 becomes 120.
    var anchorX = 0f

    var anchorY = 0f
    private var margin = 0

    init {
        View.inflate(context, R.layout.camera_layout_pop_back, this)
    }

    // The bounds passed in are ignored; the view offsets itself instead. E.g. with position 3,
    // anchor (500, 800), size 200 × 300 and left and top 0, offsets of 300 and 500 give (300, 500)
    // to (500, 800), which puts the bottom-right corner on the anchor.
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val anchorLeft = anchorX.toInt()
        val anchorTop = anchorY.toInt()
        val msg = "onLayout, childLeft: $anchorLeft childTop: $anchorTop left: ${getLeft()} top: ${getTop()} mRotation: ${menuRotation}"
        c_2.a_4.C(3, "$logTag - $msg")

        //根据menu的位置和旋转状态，设置menu view layout的left和top
        when (position) {
            // Positions 0 and 5 put the top-left corner on the anchor, 6 the bottom-left, 3 the
            // bottom-right and 4 the top-right.
            0 -> {
                offsetLeftAndRight(anchorLeft - getLeft())
                offsetTopAndBottom(anchorTop - getTop())
            }
            // For rotations 1 and 3 the frame is lowered by margin; any menuRotation outside 0 to
            // 3 applies no offset.
            2 -> if (menuRotation == 0 || menuRotation == 2) {
                offsetLeftAndRight(anchorLeft - getLeft())
                offsetTopAndBottom(anchorTop - getTop() - measuredHeight)
            } else if (menuRotation == 1) {
                offsetLeftAndRight(anchorLeft - getLeft())
                offsetTopAndBottom(anchorTop - getTop() - measuredHeight + margin)
            } else if (menuRotation == 3) {
                offsetLeftAndRight(anchorLeft - getLeft() - measuredWidth)
                offsetTopAndBottom(anchorTop - getTop() - measuredHeight + margin)
            }
            3 -> {
                offsetLeftAndRight(anchorLeft - getLeft() - measuredWidth)
                offsetTopAndBottom(anchorTop - getTop() - measuredHeight)
            }
            4 -> {
                offsetLeftAndRight(anchorLeft - getLeft() - measuredWidth)
                offsetTopAndBottom(anchorTop - getTop())
            }
            5 -> {
                offsetLeftAndRight(anchorLeft - getLeft())
                offsetTopAndBottom(anchorTop - getTop())
            }
            6 -> {
                offsetLeftAndRight(anchorLeft - getLeft())
                offsetTopAndBottom(anchorTop - getTop() - measuredHeight)
            }
            else -> if (menuRotation == 0 || menuRotation == 2) {
                // Any other position, 1 included, mirrors position 2: rotations 0, 1 and 2 put the
                // right edge on the anchor, and rotation 3 puts the left edge there.
                offsetLeftAndRight(anchorLeft - getLeft() - measuredWidth)
                offsetTopAndBottom(anchorTop - getTop() - measuredHeight)
            } else if (menuRotation == 1) {
                offsetLeftAndRight(anchorLeft - getLeft() - measuredWidth)
                offsetTopAndBottom(anchorTop - getTop() - measuredHeight + margin)
            } else if (menuRotation == 3) {
                offsetLeftAndRight(anchorLeft - getLeft())
                offsetTopAndBottom(anchorTop - getTop() - measuredHeight + margin)
            }
        }
        //layout真正的内容
        val content: View? = getChildAt(0)
        content?.layout(0, 0, getChildAt(0)?.measuredWidth ?: 0, getChildAt(0)?.measuredHeight ?: 0)
    }

    // The parent's specs go straight to the child, and padding is only counted when there is no
    // child, in which case the size is just the padding sums.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        getChildAt(0)?.measure(widthMeasureSpec, heightMeasureSpec)

        val width = getChildAt(0)?.measuredWidth ?: (paddingLeft + paddingRight)
        val height = getChildAt(0)?.measuredHeight ?: (paddingTop + paddingBottom)

        setMeasuredDimension(width, height)
    }

    fun setLeftAndRightTopMargin(margin: Int) {
        // Only read in onLayout, and no layout is requested here, so a change takes effect at the
        // next layout pass.
        this.margin = margin
    }

    /**
     * Unfolds the menu from its anchor: scaleY 0 to 1 over 200 ms, pivoting on the edge that sits on
     * the anchor (top for positions 0, 4 and 5, bottom for the others, see onLayout).
     */
    fun showWithAnimation() {
        animatorSet?.cancel()
        pivotX = measuredWidth / 2f
        pivotY = if (position == 0 || position == 4 || position == 5) 0f else measuredHeight.toFloat()
        animatorSet = AnimatorSet().apply {
            // Starts from the current scaleY, so a call made mid-animation continues from the
            // partial scale rather than from 0.
            play(ObjectAnimator.ofFloat(this@CameraPopView, "scaleY", scaleY, 1f))
            duration = 200
            start()
        }
    }

}
