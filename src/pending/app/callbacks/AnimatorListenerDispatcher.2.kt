// The rest of AnimatorListenerDispatcher: roles that are R8-merged copies of libraries' own animator
// listeners: Material's (0 back-progress helper, 3 indeterminate indicator color cycle, 6 StateListAnimator,
// 7 text-field end icon, 8 SideSheetBehavior, 10 animated-drawable callbacks, 11 HideBottomViewOnScrollBehavior,
// 12 ExpandableTransformationBehavior), appcompat's (2 ActionBarOverlayLayout), XPopup's (5 the image viewer's
// dismiss, created only by XPopup's own runnable camera.ImageViewerAnimRunnable), SmartRefreshLayout's (13, 14;
// 14 is created only inside CallbackTask's SmartRefreshLayout role), androidx.core's (16 ViewPropertyAnimatorCompat
// listener, with its (listener, view) constructor), AgentWeb's (18 WebIndicator) and two more with no caller
// (9 AnimationEndTarget, 17 EffectAnimator); no project code creates them and the served libraries hold the
// originals (XPopup/AgentWeb are not served). They wait here, in file order (imports, the kind-16
// constructor, then the when branches of onAnimationCancel, onAnimationEnd, onAnimationRepeat,
// onAnimationStart).
import android.animation.ValueAnimator
import androidx.appcompat.widget.ActionBarOverlayLayout
import animator.AnimatorHolder
import camera.ImageViewerAnimRunnable
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.transformation.ExpandableTransformationBehavior
import com.just.agentweb.WebIndicator
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import common.ObjectHolder
import effects.EffectAnimator
import indicator.AnimationCallback
import indicator.IndicatorAnimatorDelegate
import listeners.AnimationCallbackHost
import refresh.DelayedRefresh
import state.RefreshStatus
import transitions.AnimationEndTarget
import viewanim.ViewAnimationListener
    /**
     * Kind 16 is stored with the listener as its target and the view is not kept, so the cancel,
     * end and start branches for this kind call the listener's no-argument methods only.
     */
    constructor(listener: ViewAnimationListener, view: View) : this(16, listener)

            /**
             * On cancel, kind 2 clears w and sets k to false on the overlay layout, the same two
             * steps as its end branch, so a cancelled animation leaves the layout as a finished
             * one would.
             */
            2 -> {
                val layout = target as ActionBarOverlayLayout
                layout.w = null
                layout.k = false
            }
            /**
             * Kinds 16 and 17 pass the cancel straight to the target; kind 17's onCancel gets no
             * animation, while its onStart further down does.
             */
            16 -> (target as ViewAnimationListener).onAnimationCancel()
            17 -> (target as EffectAnimator).onCancel()
            /**
             * The view goes back to translationY 0 before progress 0 is applied, so whatever
             * progress the animation stopped at, the view ends in its rest position.
             */
            0 -> {
                val helper = target as BackAnimationHelper
                helper.view.translationY = 0f
                helper.applyProgress(0f)
            }
            2 -> {
                val layout = target as ActionBarOverlayLayout
                layout.w = null
                layout.k = false
            }
            /**
             * The super call runs first; when the popup's M is null nothing is hidden and only the
             * super call has an effect.
             */
            5 -> {
                super.onAnimationEnd(animation)
                val popupView = (target as ImageViewerAnimRunnable).popupView
                val view = popupView.M
                if (view != null) {
                    view.visibility = View.INVISIBLE
                }
            }
            /**
             * The holder's animator is cleared only when it is the animation that just ended, so
             * if a newer animator was stored in the meantime, an older animation's end does not
             * drop it.
             */
            6 -> {
                val holder = target as AnimatorHolder
                if ((holder.animator as ValueAnimator?) === animation) {
                    holder.animator = null
                }
            }
            /**
             * q() runs on the helper first, then its r animator is started, so one animation
             * starts as soon as this one ends.
             */
            7 -> {
                val helper = target as com.google.android.material.textfield.l_2
                helper.q()
                helper.r.start()
            }
            /**
             * The state is set to 5 first, then the view held by the weak reference p is asked to
             * lay out again; when p is null or its view is gone, only the state change happens.
             */
            8 -> {
                val behavior = target as SideSheetBehavior<*>
                behavior.setStateInternal(5)
                val reference = behavior.p
                if (reference != null && reference.get() != null) {
                    (behavior.p.get() as View).requestLayout()
                }
            }
            /**
             * The listener removes itself after notifying the target, so a reused animator does
             * not report this end again; the !! makes a null animation throw at this point.
             */
            9 -> {
                (target as AnimationEndTarget).onAnimationFinished()
                animation!!.removeListener(this)
            }
            /**
             * The callbacks are copied before the loop, so a callback that adds or removes
             * callbacks on the host during onAnimationEnd does not disturb the loop; the start
             * branch below does the same.
             */
            10 -> {
                val host = target as AnimationCallbackHost
                val list = ArrayList(host.callbacks)
                val size = list.size
                for (i in 0 until size) {
                    (list[i] as AnimationCallback).onAnimationEnd(host)
                }
            }
            11 -> (target as HideBottomViewOnScrollBehavior<*>).i = null
            12 -> (target as ExpandableTransformationBehavior).b = null
            /**
             * A zero-duration animation skips the whole branch, but a null animation runs it.
             * After d1 is cleared, when b is 0 and U0 is neither None nor opening nor dragging,
             * the layout is moved to None and the method returns without the vice-state step.
             * Otherwise U0 is copied to the vice state when it differs from V0.
             */
            13 -> if (animation == null || animation.duration != 0L) {
                val layout = target as SmartRefreshLayout
                layout.d1 = null
                if (layout.b == 0) {
                    val state = layout.U0
                    val none = RefreshStatus.None
                    if (state != none && !state.isOpening && !state.isDragging) {
                        layout.s(none)
                        return
                    }
                }
                val state = layout.U0
                if (state != layout.V0) {
                    layout.setViceState(state)
                }
            }
            /**
             * Uses the same zero-duration guard as kind 13. Z0 is cleared, u(true) is called only
             * when applyAfterFinish is set, and only a layout still at LoadFinish is moved back to
             * None; any other state is left as it is.
             */
            14 -> if (animation == null || animation.duration != 0L) {
                val holder = target as ObjectHolder
                val refresh = holder.target as DelayedRefresh
                val layout = refresh.layout
                layout.Z0 = false
                if (refresh.applyAfterFinish) {
                    layout.u(true)
                }
                val finishedLayout = (holder.target as DelayedRefresh).layout
                if (finishedLayout.U0 == RefreshStatus.LoadFinish) {
                    finishedLayout.s(RefreshStatus.None)
                }
            }
            16 -> (target as ViewAnimationListener).onAnimationEnd()
            17 -> (target as EffectAnimator).onEnd()
            /**
             * The indicator is hidden, i reset to 0 and alpha set back to 1 only when h is 2 and i
             * equals 100.0 exactly; h goes back to 0 in every case.
             */
            18 -> {
                val indicator = target as WebIndicator
                if (indicator.h == 2 && indicator.i == 100.0f) {
                    indicator.visibility = View.GONE
                    indicator.i = 0.0f
                    indicator.alpha = 1.0f
                }
                indicator.h = 0
            }
            /**
             * Each repeat moves to the next colour and wraps with the modulo: with three colours,
             * index 2 goes to 0. colorDirty is set so that the new index gets used.
             */
            3 -> {
                super.onAnimationRepeat(animation)
                val delegate = target as IndicatorAnimatorDelegate
                delegate.colorIndex = (delegate.colorIndex + 1) % delegate.spec.colors.size
                delegate.colorDirty = true
            }
            10 -> {
                val host = target as AnimationCallbackHost
                val list = ArrayList(host.callbacks)
                val size = list.size
                for (i in 0 until size) {
                    (list[i] as AnimationCallback).onAnimationStart(host)
                }
            }
            /**
             * Kind 16's start and end take no arguments, while kind 17's onStart receives the
             * animation.
             */
            16 -> (target as ViewAnimationListener).onAnimationStart()
            17 -> (target as EffectAnimator).onStart(animation)
