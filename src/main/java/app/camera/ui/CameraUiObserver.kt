/*
 * Moves or shows a BaseCameraUI in response to observed changes. For kind 0 it reads a Boolean
 * from the first element of a Pair and animates the view's translation: away by 100 dp in its
 * translateDirectionWhenUILock direction, or back to 0. For any other kind it reads the value as a
 * Boolean and passes the view to one of two calls, skipping CameraViewFinderView. The observer
 * keeps no state of its own. Each animation starts from the view's current offset on the locked
 * axis, so repeated changes continue from wherever the last one left the view.
 */
package app.camera.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import androidx.lifecycle.Observer
import app.util4.AppUtil
import app.util4.DisplayHelper
import app.util4.NavigationMode
import com.valmevik.camera.camera.view.BaseCameraUI
import com.valmevik.camera.camera.view.CameraViewFinderView

// Observers for BaseCameraUI: kind 0 slides the UI out or back in its lock direction, other kinds toggle its visibility.
class CameraUiObserver(private val ui: BaseCameraUI, private val kind: Int) : Observer<Any?> {
    /**
     * The value is cast without checks, so a null or differently typed value for the chosen kind
     * makes the cast throw here.
     */
    override fun onChanged(value: Any?) {
        with(ui) {
            when (kind) {
                0 -> {
                    // Only the Pair's first element is read; the second is ignored.
                    val inEditMode = (value as Pair<*, *>).first as Boolean
                    val duration = 300L
                    // On the axis that is not locked, both ends are 0f, so an animation on the
                    // other axis also snaps any leftover X offset to zero.
                    val (tStartX, tEndX) = if (inEditMode) {
                        when (translateDirectionWhenUILock) {
                            SwipeDirection.ToRight -> {
                                // Lock mode 1 counts as rotation 0 and mode 2 as rotation 1;
                                // otherwise the physical rotation is used. Only rotation 3 changes
                                // the offset.
                                val rotation = when (AppUtil.rotationLockMode) {
                                    1 -> 0
                                    2 -> 1
                                    else -> AppUtil.physicalRotation
                                }
                                // Suppose dpToPxInt(100) gives 300 px. With three-button
                                // navigation and a 126 px bar, the end X is 426 px; a gesture bar
                                // keeps it at 300 px.
                                if (rotation == 3) {
                                    if (DisplayHelper.getNavigationBarStyle() == NavigationMode.GestureBar) {
                                        floatArrayOf(translationX, DisplayHelper.dpToPxInt(100) * 1f)
                                    } else {
                                        // 三键导航带
                                        floatArrayOf(translationX,
                                            DisplayHelper.dpToPxInt(100) + DisplayHelper.navigationBarHeight * 1f)
                                    }
                                } else {
                                    floatArrayOf(translationX, DisplayHelper.dpToPxInt(100) * 1f)
                                }
                            }
                            // Moving left mirrors the default case with a negative offset and
                            // never adds the bar height.
                            SwipeDirection.ToLeft -> floatArrayOf(translationX, -DisplayHelper.dpToPxInt(100) * 1f)
                            else -> floatArrayOf(0f, 0f)
                        }
                    } else {
                        // Leaving edit mode returns the view from wherever it currently is to 0,
                        // whichever side it went to.
                        when (translateDirectionWhenUILock) {
                            SwipeDirection.ToRight -> floatArrayOf(translationX, 0f)
                            SwipeDirection.ToLeft -> floatArrayOf(translationX, 0f)
                            else -> floatArrayOf(0f, 0f)
                        }
                    }

                    val (tStartY, tEndY) = if (inEditMode) {
                        when (translateDirectionWhenUILock) {
                            SwipeDirection.ToUp -> floatArrayOf(translationY, -DisplayHelper.dpToPxInt(100) * 1f)
                            SwipeDirection.ToDown -> floatArrayOf(translationY, DisplayHelper.dpToPxInt(100) * 1f)
                            else -> floatArrayOf(0f, 0f)
                        }
                    } else {
                        when (translateDirectionWhenUILock) {
                            SwipeDirection.ToUp -> floatArrayOf(translationY, 0f)
                            SwipeDirection.ToDown -> floatArrayOf(translationY, 0f)
                            else -> floatArrayOf(0f, 0f)
                        }
                    }
                    // Animating by property name drives the view's translation setters, and the
                    // two animators run together for the same 300 ms.
                    val animX = ObjectAnimator.ofFloat(ui, "translationX", tStartX, tEndX)
                    val animY = ObjectAnimator.ofFloat(ui, "translationY", tStartY, tEndY)
                    val animatorSet = AnimatorSet()
                    animatorSet.playTogether(animX, animY)
                    animatorSet.duration = duration
                    animatorSet.start()
                }
                else -> {
                    // All kinds other than 0 expect a bare Boolean rather than a Pair.
                    val inEditMode = value as Boolean
                    // The viewfinder is never passed to either call, so it stays as it is whatever
                    // the value.
                    if (ui !is CameraViewFinderView) {
                        if (inEditMode) {
                            com.google.android.gms.internal.play_billing.j_2.i(ui, null, 6)
                        } else {
                            com.google.android.gms.internal.play_billing.j_2.f(ui)
                        }
                    }
                }
            }
        }
    }
}
