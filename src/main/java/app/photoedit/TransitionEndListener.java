/*
 * Lets a Kotlin callback react to LayoutTransition: each endTransition runs the callback, skipping
 * it when null, and startTransition does nothing. LayoutTransition reports an end for each view it
 * animates, so one layout change can run the callback several times.
 */
package app.photoedit;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

public final class TransitionEndListener implements LayoutTransition.TransitionListener {
    public final kotlin.jvm.functions.Function0 callback;

    public TransitionEndListener(kotlin.jvm.functions.Function0 function0) {
        this.callback = function0;
    }

    @Override
    public final void endTransition(LayoutTransition layoutTransition, ViewGroup viewGroup, View view, int i10) {
        kotlin.jvm.functions.Function0 function0 = this.callback;
        if (function0 != null) {
            function0.invoke();
        }
    }

    @Override
    public final void startTransition(LayoutTransition layoutTransition, ViewGroup viewGroup, View view, int i10) {
    }
}
