/*
 * Callback that takes a bitmap and a Long. Kinds 0 and 1 resume a CancellableContinuation with the
 * bitmap, paired with the preview handler or the alternate preview handler from
 * RenderStepErrorHandler. Any other kind passes the bitmap to resumeWith.
 */
package app.render2;

import android.graphics.Bitmap;

import kotlinx.coroutines.CancellableContinuation;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Forwards a produced bitmap to a value sink or resumes a continuation with it.
 */
public final class BitmapResultHandler implements Function2 {
    public final int kind;
    public final Continuation continuation;

    public BitmapResultHandler(int kind, Object cont) {
        this.kind = kind;
        // The cast here makes a non-Continuation fail at construction. Kinds 0 and 1 also need a
        // CancellableContinuation, or invoke throws ClassCastException.
        this.continuation = (Continuation) cont;
    }

    @Override
    public final Object invoke(Object p1, Object ignored) {
        switch (this.kind) {
            case 0: {
                Bitmap original = (Bitmap) p1;
                // The second argument is cast but never read, so it must be a Long or null.
                Long l = (Long) ignored;
                RenderStepErrorHandler errorKind = RenderStepErrorHandler.previewResumeHandler;
                ((CancellableContinuation) this.continuation).resume(original, errorKind);
                return Unit.INSTANCE;
            }
            case 1: {
                Bitmap original = (Bitmap) p1;
                Long l = (Long) ignored;
                RenderStepErrorHandler errorKind = RenderStepErrorHandler.previewResumeHandlerAlt;
                ((CancellableContinuation) this.continuation).resume(original, errorKind);
                return Unit.INSTANCE;
            }
            default: {
                Bitmap original = (Bitmap) p1;
                Long l = (Long) ignored;
                this.continuation.resumeWith(original);
                return Unit.INSTANCE;
            }
        }
    }
}
