/*
 * Runs one queued callback chosen by kind, handing the stored int value to a handler held in
 * payload. The y_2 constructor sets kind and value both to 5, the RecyclerView one sets kind 2,
 * the list one sets kind 1 and stores a copy of the list, and the general one takes all three
 * fields as given. run() reads payload and value once, then casts payload to the type its kind
 * expects; any kind outside 0 to 5 falls to the default branch.
 */
package app.tasks;

import android.animation.Animator;
import android.animation.ValueAnimator;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationBarItemView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.AnimatorListenerDispatcher;
import app.camera.delegate.CameraDelegate;
import app.ui.action.x_2;
import app.ui.action.y_2;
import app.util6.TextDrawer;

import qi.DelayedRefresh;
import si.b_2;
import wi.a;

public final class CallbackTask implements Runnable {

    public final int kind;
    public final Object payload;
    public final int value;

    public CallbackTask(y_2 payload) {
        this.kind = 5;
        this.payload = payload;
        this.value = 5;
    }

    public CallbackTask(RecyclerView payload, int value) {
        this.kind = 2;
        this.value = value;
        this.payload = payload;
    }

    public CallbackTask(List list, int value, Throwable ignored) {
        this.kind = 1;
        TextDrawer.d(list, "initCallbacks cannot be null");
        // Copying means later changes to the caller's list do not change which callbacks run.
        this.payload = new ArrayList(list);
        this.value = value;
    }

    public CallbackTask(int value, int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
        this.value = value;
    }

    @Override
    public void run() {
        Object callback = this.payload;
        int intValue = this.value;
        switch (this.kind) {
            case 0:
                ((CameraViewModel) callback).h(intValue);
                return;
            case 1:
                ArrayList arrayList = (ArrayList) callback;
                int size = arrayList.size();
                int i = 0;
                // A value of exactly 1 calls b() on every entry in list order; any other value
                // calls a().
                if (intValue != 1) {
                    while (i < size) {
                        ((androidx.emoji2.text.h_2) arrayList.get(i)).a();
                        i++;
                    }
                    return;
                } else {
                    while (i < size) {
                        ((androidx.emoji2.text.h_2) arrayList.get(i)).b();
                        i++;
                    }
                    return;
                }
            case 2:
                ((RecyclerView) callback).smoothScrollToPosition(intValue);
                return;
            case 3:
                int[] states = NavigationBarItemView.G;
                ((NavigationBarItemView) callback).i(intValue);
                return;
            case 4:
                DelayedRefresh https = (DelayedRefresh) callback;
                SmartRefreshLayout smartRefreshLayout = https.e;
                a updateListener = null;
                // Only when N is set and the value is negative is Q0.e asked for an update
                // listener built from the current offset b; one update is pushed through it at
                // once with a 0-to-0 animator.
                if (smartRefreshLayout.N && intValue < 0) {
                    a created = smartRefreshLayout.Q0.e(smartRefreshLayout.b);
                    updateListener = created;
                    if (created != null) {
                        created.onAnimationUpdate(ValueAnimator.ofInt(0, 0));
                    }
                }
                // Built in every branch so the finishing work runs whether or not an animation is
                // started.
                AnimatorListenerDispatcher dispatcher = new AnimatorListenerDispatcher(14, this);
                SmartRefreshLayout smartRefreshLayout2 = https.e;
                int offset = smartRefreshLayout2.b;
                Animator animator = null;
                // A positive offset animates back to 0. A zero offset, or a created listener,
                // stops d1 and sets position 0 directly. If c or H is false, the offset animates
                // to 0. Otherwise, with F0 = 100, an offset of -150 animates to -100, while -60
                // calls s(None) without an animator.
                if (offset > 0) {
                    animator = smartRefreshLayout2.T0.a(0);
                } else if (updateListener != null || offset == 0) {
                    ValueAnimator valueAnimator = smartRefreshLayout2.d1;
                    if (valueAnimator != null) {
                        valueAnimator.setDuration(0L);
                        // Nulling d1 after cancel leaves no running animator for later calls to
                        // find.
                        smartRefreshLayout2.d1.cancel();
                        smartRefreshLayout2.d1 = null;
                    }
                    smartRefreshLayout2.T0.e(0, false);
                    smartRefreshLayout2.T0.o(b_2.None);
                } else if (!https.c || !smartRefreshLayout2.H) {
                    animator = smartRefreshLayout2.T0.a(0);
                } else {
                    int footerLimit = -smartRefreshLayout2.F0;
                    if (offset < footerLimit) {
                        animator = smartRefreshLayout2.T0.a(footerLimit);
                    } else {
                        smartRefreshLayout2.s(b_2.None);
                    }
                }
                if (animator != null) {
                    animator.addListener(dispatcher);
                    return;
                } else {
                    // With no animator, the end handler is called directly so the same completion
                    // path still runs.
                    dispatcher.onAnimationEnd(null);
                    return;
                }
            case 5:
                // Converts minutes to milliseconds: a value of 5 gives 300,000 for both arguments;
                // values above 35,791 overflow int.
                x_2 timer = new x_2(this, intValue * 60 * 1000, intValue * 60 * 1000);
                int current = y_2.q;
                // Xor plus the doubled and is the plain sum, so next is current + 105; current 10
                // gives next 115, so position 115 with odd parity, which throws after j is set and
                // before start().
                int next = (current ^ 106) + ((current & 106) << 1) - 1;
                int position = next % 128;
                y_2.p = position;
                int parity = next % 2;
                y_2.j = timer;
                if (parity != 0) {
                    throw null;
                }
                // Together these give q = (position + 7) % 128, so position 20 stores 27.
                int left = (position ^ 7 | position & 7) << 1;
                int right = -(~position & 7 | position & ~7);
                y_2.q = ((left & right) + (right | left)) % 128;
                y_2.f().start();
                return;
            default:
                // The handler is read from field b on each run; a null handler skips the call.
                m0.a handler = (m0.a) ((CameraDelegate) callback).b;
                if (handler != null) {
                    handler.i(intValue);
                }
                return;
        }
    }
}
