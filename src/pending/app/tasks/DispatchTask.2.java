// The rest of DispatchTask: roles that are R8-merged copies of libraries' own code: GMS base client/connection (kinds 0-2),
// AndroidX Activity (4), AppCompat delegate/menu (5, 6), core AutoScrollHelper (7), Data Binding's rebind (8), ViewPager2's
// fragment adapter (9), XPopup's popup offset reset and LoadingPopupView setup (10, 21), Play Billing's async timeout (12),
// Glide's request manager (13), ConstraintLayout's Carousel (17), e1.f_2 (18), Alipay (19), Cardinal's challenge keyboard
// (26, with the counters it shares) and Google Analytics for Firebase's measurement service (27, 28 and the default = 29,
// with their constructors). No project code creates them (the project creates kinds 3, 23, 24 and 25) and the served
// libraries hold the originals. They wait here.
// Imports only these roles use:
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import androidx.activity.ComponentActivity;
import androidx.appcompat.app.t0_2;
import androidx.constraintlayout.helper.widget.Carousel;

import b2.m1_2;

import com.cardinalcommerce.shared.cs.userinterfaces.ChallengeNativeView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.internal.measurement.t6_2;
import com.google.android.gms.internal.measurement.x4_2;
import com.google.android.gms.internal.play_billing.k3_2;
import com.google.android.gms.measurement.internal.zzo;
import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BubbleAttachPopupView;
import com.lxj.xpopup.core.PositionPopupView;
import com.lxj.xpopup.impl.FullScreenPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import app.animation.FadeTransition;
import app.animation.FadeVisibilityAnimator;
import app.animation.ScaleVisibilityAnimator;
import app.bridge2.MultiDelegate;
import app.task.AnalyticsClient;
import app.task.AnalyticsSession;
import app.task.Logger;
import app.task.c3_2;
import app.task.d;
import app.task.d3_2;
import app.task.e3;
import app.task.g3;
import app.task.g_2;
import app.task.j0_2;
import app.task.m3_2;
import app.task.o2_2;
import app.task.r0;
import app.task.s2_2;
import app.task.s_2;
import app.task.v0_2;
import app.task.v3_2;
import app.task.w_2;
import app.task.y2_2;
import app.task.z2_2;
import app.ui.action.ColorJitterRecyclerListener;
import popup.LoadingStyle;

import java.util.WeakHashMap;

import w0.w0_2;


// Members (the counters only case 26 uses, the constructors of kinds 27 and 29):

    public static int sequence;
    /**
     * phase starts at 1. Both counters are static, so every instance shares them, and each run of
     * case 26 rewrites both.
     */
    public static int phase = 1;
    /**
     * Builds kind 27 around the given owner. The boolean argument is not stored.
     */
    public DispatchTask(com.android.billingclient.api.d0_2 owner, boolean ignored) {
        this.taskId = 27;
        this.target = owner;
    }

    /**
     * Builds taskId 29, which has no case of its own and so runs the default branch. The event
     * argument is not stored.
     */
    public DispatchTask(m3_2 service, androidx.emoji2.text.m_2 event) {
        this.taskId = 29;
        this.target = service;
    }


// Cases cut from run()'s switch (taskId), in their order there:

            case 0:
                ((CameraViewModel) target).g();
                break;
            case 1:
                /**
                 * The client is reached through the delegate's b field and then the view model's b
                 * field. Its message starts with the client's runtime class name.
                 */
                zc.b_2 apiClient = ((CameraViewModel) ((MultiDelegate) target).b).b;
                apiClient.b(apiClient.getClass().getName().concat(" disconnecting because it was signed out."));
                break;
            case 2:
                ((PhotoCaptureState) target).g.a(new ConnectionResult(4));
                break;
            case 4:
                ComponentActivity activity = (ComponentActivity) target;
                /**
                 * Two known failures of the call through access$001 are swallowed: the
                 * IllegalStateException raised after onSaveInstanceState, and the
                 * NullPointerException for a missing FragmentHostCallback handler. Each is matched
                 * by its exact message, so any other message, or a null one, is rethrown.
                 */
                try {
                    ComponentActivity.access$001(activity);
                } catch (IllegalStateException e) {
                    if (!TextUtils.equals(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        throw e;
                    }
                } catch (NullPointerException e2) {
                    if (!TextUtils.equals(e2.getMessage(), "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                        throw e2;
                    }
                }
                break;
            case 5:
                /**
                 * Bit 1 of y0 triggers R(0) and bit 4096 triggers R(108). Both can run in one
                 * pass, with R(0) first; for example, y0 = 4097 calls both. Clearing x0 and y0
                 * afterwards leaves no pending bits for the next pass.
                 */
                androidx.appcompat.app.g0_2 delegate = (androidx.appcompat.app.g0_2) target;
                if ((delegate.y0 & 1) != 0) {
                    delegate.R(0);
                }
                if ((delegate.y0 & 4096) != 0) {
                    delegate.R(108);
                }
                delegate.x0 = false;
                delegate.y0 = 0;
                break;
            case 6:
                t0_2 delegate2 = (t0_2) target;
                Window.Callback callback = delegate2.b;
                Menu menu = delegate2.q();
                /**
                 * The menu is treated as h.j_2 only when it is one. Otherwise the y/x bracketing
                 * is skipped, but the menu is still cleared and rebuilt.
                 */
                h.j_2 menuBuilder = menu instanceof h.j_2 ? (h.j_2) menu : null;
                if (menuBuilder != null) {
                    menuBuilder.y();
                }
                /**
                 * The finally block makes x run after y even when a callback throws.
                 */
                try {
                    menu.clear();
                    // If the callback declines to create or prepare the panel menu, the menu is
                    // cleared again so no partly built items remain. Because of the short-circuit,
                    // onPreparePanel is not called when creation returns false.
                    if (!callback.onCreatePanelMenu(0, menu) || !callback.onPreparePanel(0, null, menu)) {
                        menu.clear();
                    }
                } finally {
                    if (menuBuilder != null) {
                        menuBuilder.x();
                    }
                }
                break;
            case 7:
                androidx.core.widget.i_2 helper = (androidx.core.widget.i_2) target;
                if (helper.o) {
                    // m marks the first frame after a start. It resets the timing: e and f become
                    // now, g becomes -1 and h becomes 0.5.
                    if (helper.m) {
                        helper.m = false;
                        helper.a.e = AnimationUtils.currentAnimationTimeMillis();
                        helper.a.g = -1L;
                        helper.a.f = helper.a.e;
                        helper.a.h = 0.5F;
                    }
                    long stopTime = helper.a.g;
                    // Scrolling continues while no stop time is set (g not positive) or while the
                    // stop time plus a.i has not passed. When either this check or e() fails, o is
                    // cleared and the loop ends.
                    if (!(stopTime > 0) || AnimationUtils.currentAnimationTimeMillis() <= stopTime + helper.a.i) {
                        if (helper.e()) {
                            // On the first scrolling frame, an ACTION_CANCEL event (action 3) at
                            // 0,0 is sent to the view, so the view's own touch handling lets go
                            // before scrolling is driven from code.
                            if (helper.n) {
                                helper.n = false;
                                long now = SystemClock.uptimeMillis();
                                MotionEvent event = MotionEvent.obtain(now, now, 3, 0.0F, 0.0F, 0);
                                helper.c.onTouchEvent(event);
                                event.recycle();
                            }
                            // f is set when scrolling starts, so a zero here means start was never
                            // called.
                            if (helper.a.f == 0L) {
                                throw new RuntimeException("Cannot compute scroll delta before calling start()");
                            }
                            long animationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                            float interpolation = helper.a.a(animationTimeMillis);
                            long elapsed = animationTimeMillis - helper.a.f;
                            helper.a.f = animationTimeMillis;
                            // The delta is elapsed milliseconds times 4i−4i² (which peaks at 1
                            // when i is 0.5) times a.d. For example, 16 ms at i = 0.5 with d = 2
                            // gives 16·1·2 = 32.
                            float deltaY = elapsed * ((4.0F * interpolation) - (4.0F * interpolation * interpolation)) * helper.a.d;
                            // The cast truncates toward zero, so a delta below 1 scrolls nothing,
                            // although f has already advanced.
                            helper.q.scrollListBy((int) deltaY);
                            View view2 = helper.c;
                            WeakHashMap weakHashMap = w0_2.a;
                            // Reposting this runnable on the next animation frame keeps the loop
                            // going until e() or the time check stops it.
                            view2.postOnAnimation(this);
                        } else {
                            helper.o = false;
                        }
                    } else {
                        helper.o = false;
                    }
                }
                break;
            case 8:
                /**
                 * mPendingRebind is cleared inside a lock on this task, before the bindings run.
                 */
                synchronized (this) {
                    ((androidx.databinding.y_2) target).mPendingRebind = false;
                }
                androidx.databinding.y_2._access$300();
                /**
                 * A detached root defers the rebind. The reattach listener is removed and added
                 * again so it is never registered twice, and executePendingBindings runs only for
                 * an attached root.
                 */
                if (!((androidx.databinding.y_2) target).mRoot.isAttachedToWindow()) {
                    ((androidx.databinding.y_2) target).mRoot.removeOnAttachStateChangeListener(androidx.databinding.y_2.ROOT_REATTACHED_LISTENER);
                    ((androidx.databinding.y_2) target).mRoot.addOnAttachStateChangeListener(androidx.databinding.y_2.ROOT_REATTACHED_LISTENER);
                } else {
                    ((androidx.databinding.y_2) target).executePendingBindings();
                }
                break;
            case 9:
                /**
                 * The adapter's g flag is cleared before d runs.
                 */
                androidx.viewpager2.adapter.f_2 adapter = (androidx.viewpager2.adapter.f_2) target;
                adapter.g = false;
                adapter.d();
                break;
            case 10:
                /**
                 * Position, attach and bubble-attach popups are left alone, and a full-screen
                 * popup is skipped while its content view has transient state. Every other popup
                 * slides its content back to translationY 0, linearly over 100 ms.
                 */
                BasePopupView view3 = (BasePopupView) ((ColorJitterRecyclerListener) target).b;
                if (!(view3 instanceof PositionPopupView) && !(view3 instanceof AttachPopupView) && !(view3 instanceof BubbleAttachPopupView)) {
                    boolean isFullScreen = view3 instanceof FullScreenPopupView;
                    if (!isFullScreen || !view3.getPopupContentView().hasTransientState()) {
                        view3.getPopupContentView().animate().translationY(0.0F).setInterpolator(new LinearInterpolator()).setDuration(100L).start();
                    }
                }
                break;
            case 12:
                /**
                 * On the timeout, l(0) is called on the client. The c0_2.i result is then reported
                 * twice: to the client's k with EXECUTE_ASYNC_TIMEOUT, and to the task's c.
                 */
                com.android.billingclient.api.s_2 task = (com.android.billingclient.api.s_2) target;
                com.android.billingclient.api.c_2 client = task.e;
                client.l(0);
                client.k(task.d, com.android.billingclient.api.c0_2.i, k3_2.EXECUTE_ASYNC_TIMEOUT);
                task.c(com.android.billingclient.api.c0_2.i);
                break;
            case 13:
                com.bumptech.glide.l_2 request = (com.bumptech.glide.l_2) target;
                request.c.f(request);
                break;
            case 17:
                Carousel carousel = (Carousel) target;
                carousel.o.setProgress(0.0F);
                carousel.getClass();
                carousel.getClass();
                int index = carousel.n;
                throw null;
            case 18:
                ((e1.f_2) target).q(0);
                break;
            case 19:
                ((com.alipay.sdk.m.b0.d) target).a_4.finish();
                break;
            case 21:
                LoadingPopupView loadingPopup = (LoadingPopupView) target;
                /**
                 * Unless x is set, the next change inside r is animated with a transition set that
                 * lasts the popup's animation duration. The set holds a FadeTransition, built from
                 * a fade animator (threshold 0.3) and a scale animator, followed by k4.f_2.
                 */
                if (!loadingPopup.x) {
                    k4.s0_2 transitionSet = new k4.s0_2();
                    transitionSet.L(loadingPopup.getAnimationDuration());
                    FadeVisibilityAnimator fadeAnimator = new FadeVisibilityAnimator();
                    fadeAnimator.threshold = 0.3F;
                    ScaleVisibilityAnimator scaleAnimator = new ScaleVisibilityAnimator();
                    scaleAnimator.primaryScaleY = 1.0F;
                    scaleAnimator.primaryScaleX = 1.1F;
                    scaleAnimator.secondaryScaleY = 1.0F;
                    scaleAnimator.isMirrored = true;
                    scaleAnimator.canDisappear = false;
                    scaleAnimator.secondaryScaleX = 0.8F;
                    transitionSet.K(new FadeTransition(fadeAnimator, scaleAnimator));
                    transitionSet.K(new k4.f_2());
                    k4.r0.a(loadingPopup.r, transitionSet);
                }
                com.lxj.xpopup.util.a.v(loadingPopup.u, false);
                /**
                 * u is always passed false. v and w always get opposite values, and which one gets
                 * true depends on whether the static LoadingStyle.Spinner is null.
                 */
                if (LoadingStyle.Spinner == null) {
                    com.lxj.xpopup.util.a.v(loadingPopup.v, false);
                    com.lxj.xpopup.util.a.v(loadingPopup.w, true);
                } else {
                    com.lxj.xpopup.util.a.v(loadingPopup.v, true);
                    com.lxj.xpopup.util.a.v(loadingPopup.w, false);
                }
                break;
            case 26:
                // Shows the soft keyboard for the challenge input view.
                int counter = phase + 53;
                sequence = counter % 128;
                int parity = counter % 2;
                f9.f_2 challenge = (f9.f_2) target;
                showKeyboard: {
                    InputMethodManager imm;
                    if (parity != 0) {
                        imm = (InputMethodManager) ((Context) ChallengeNativeView.K(challenge.a).get()).getSystemService("input_method");
                        int dummyVal = 27 / 0;
                        if (imm == null) {
                            break showKeyboard;
                        }
                    } else {
                        // The Context comes from the reference that ChallengeNativeView.K returns.
                        // A null InputMethodManager leaves the labelled block without showing the
                        // keyboard.
                        imm = (InputMethodManager) ((Context) ChallengeNativeView.K(challenge.a).get()).getSystemService("input_method");
                        if (imm == null) {
                            break showKeyboard;
                        }
                    }
                    int current = sequence;
                    int shared = current & 0x1d;
                    phase = t6_2.c((current ^ 0x1d | shared) << 1, ~-((current | 0x1d) & ~shared), 1, 128);
                    // Flag 1 is InputMethodManager.SHOW_IMPLICIT. The target view comes from
                    // ChallengeNativeView.D.
                    imm.showSoftInput(ChallengeNativeView.D(challenge.a), 1);
                    int next = phase;
                    sequence = t6_2.c((next ^ 0x5f | next & 0x5f) << 1, ~-(~next & 0x5f | next & ~0x5f), 1, 128);
                }
                /**
                 * This final counter update runs whether or not the keyboard was shown.
                 */
                int last = sequence;
                int lowBit = last & 1;
                int mixed = last ^ 1 | lowBit;
                phase = ((lowBit ^ mixed) + ((mixed & lowBit) << 1)) % 128;
                break;
            /**
             * Kind 27's target is a d0_2 whose d field holds the service, and F is called on that
             * service.
             */
            case 27:
                ((m3_2) ((com.android.billingclient.api.d0_2) target).d).F();
                break;
            case 28:
                c3_2 wrapper = (c3_2) target;
                /**
                 * The session service is the c field of the wrapper's c field. w() runs on it
                 * before and after the background log line and the flag set to true, and d is then
                 * set to true.
                 */
                x4_2 sessionProvider = wrapper.c;
                ((z2_2) sessionProvider.c).w();
                z2_2 sessionService = (z2_2) sessionProvider.c;
                sessionService.b().m.c("Application going to the background");
                sessionService.u().t.a(true);
                sessionService.w();
                sessionService.d = true;
                AnalyticsClient client2 = (AnalyticsClient) sessionService.a_4;
                /**
                 * The tracker is told the background time b only when g.J() is false. The s_2.O0
                 * check only chooses the order: tracker.a runs before e3's a when the flag holds,
                 * and after it otherwise.
                 */
                if (!client2.g.J()) {
                    boolean isDelayed = client2.g.H(null, s_2.O0);
                    long time = wrapper.b;
                    d3_2 tracker = sessionService.f;
                    if (isDelayed) {
                        tracker.a(time, false, false);
                        ((e3) tracker.c).a();
                    } else {
                        ((e3) tracker.c).a();
                        tracker.a(time, false, false);
                    }
                }
                Logger log = sessionService.b();
                Long startTime = wrapper.a;
                /**
                 * The wrapper's a timestamp is logged as the moment the app went to the
                 * background.
                 */
                log.l.b(startTime, "Application backgrounded at: timestamp_millis");
                d settings = client2.g;
                w_2 configFlag = s_2.c1;
                /**
                 * The c1 flag is checked twice, first on the client's settings and then on the
                 * session client's settings, and both must hold before the remote call.
                 */
                if (settings.H(null, configFlag)) {
                    AnalyticsSession session = sessionService.x();
                    session.w();
                    session.A();
                    AnalyticsClient client3 = (AnalyticsClient) session.a_4;
                    if (client3.g.H(null, configFlag)) {
                        o2_2 remoteService = client3.r();
                        remoteService.w();
                        remoteService.A();
                        // The remote call is made when M() is false, or when v().B0() is at least
                        // 242600. If M() is true and the value is lower, nothing is sent.
                        if (!remoteService.M() || remoteService.v().B0() >= 242600) {
                            o2_2 remoteService2 = client3.r();
                            remoteService2.w();
                            remoteService2.A();
                            zzo metadata = remoteService2.P(true);
                            remoteService2.F(new s2_2(remoteService2, metadata, 1));
                        }
                    }
                }
                break;
            default:
                m3_2 service = (m3_2) target;
                /**
                 * Each component is created, initialised with B(), and only then stored on the
                 * service, so later components and the r/s comparison see fully set-up earlier
                 * ones.
                 */
                service.c().w();
                service.k = new r0(service);
                g_2 storage = new g_2(service);
                storage.B();
                service.c = storage;
                d config = service.Q();
                v0_2 source = service.a_4;
                cd.x_2.i(source);
                config.d = source;
                y2_2 timeStore = new y2_2(service);
                timeStore.B();
                service.i = timeStore;
                v3_2 uploadComponent = new v3_2(service);
                uploadComponent.B();
                service.f = uploadComponent;
                j0_2 queueComponent = new j0_2(service, 1);
                queueComponent.B();
                service.h = queueComponent;
                g3 finalComponent = new g3(service);
                finalComponent.B();
                service.e = finalComponent;
                service.d = new com.android.billingclient.api.d0_2(service);
                /**
                 * r and s are compared only after every component exists. A mismatch is logged
                 * with both values, but set-up carries on.
                 */
                if (service.r != service.s) {
                    service.b().f.a(service.r, service.s, "Not all upload components initialized");
                }
                /**
                 * m is set only after all components are stored, and storage's J0 then runs.
                 */
                service.m = true;
                service.c().w();
                storage = service.c;
                m3_2.u(storage);
                storage.J0();
                storage = service.c;
                m3_2.u(storage);
                storage.w();
                storage.A();
                /**
                 * Stale trigger uris are deleted only when j0() holds and the h0 interval is
                 * nonzero. A row is removed when its timestamp is more than the interval away from
                 * now in either direction. For example, with interval 86400000 and now 200000000,
                 * rows stamped before 113600000 or after 286400000 go.
                 */
                if (storage.j0()) {
                    w_2 updateFrequency = s_2.h0;
                    if (((Long) updateFrequency.a(null)).longValue() != 0) {
                        SQLiteDatabase db = storage.E();
                        ((AnalyticsClient) storage.a_4).n.getClass();
                        int deletedRows = db.delete("trigger_uris", "abs(timestamp_millis - ?) > cast(? as integer)", new String[]{String.valueOf(System.currentTimeMillis()), String.valueOf(updateFrequency.a(null))});
                        if (deletedRows > 0) {
                            storage.b().n.b(deletedRows, "Deleted stale trigger uris. rowsDeleted");
                        }
                    }
                }
                /**
                 * When the stored time h reads 0, it is set to the current wall-clock time. A
                 * nonzero value is kept.
                 */
                if (service.i.h.g() == 0) {
                    m1_2 storedTime = service.i.h;
                    service.g().getClass();
                    storedTime.h(System.currentTimeMillis());
                }
                /**
                 * F runs last, after every component and the stored time are in place.
                 */
                service.F();
                break;
