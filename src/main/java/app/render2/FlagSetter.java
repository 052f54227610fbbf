/*
 * Zero-argument callback that resumes a CancellableContinuation with Boolean.TRUE. It pairs the
 * result with savingResumeHandler for kind 0 and with savingResumeHandlerAlt for every other kind.
 */
package app.render2;

import kotlinx.coroutines.CancellableContinuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Puts {@code true} into the sink under a fixed key.
 */
public final class FlagSetter implements Function0<Unit> {
    public final CancellableContinuation owner;
    /**
     * Only 0 is distinguished; any other value selects the alternate handler.
     */
    public final int kind;

    public FlagSetter(CancellableContinuation sinkOwner, int kind) {
        this.kind = kind;
        // The continuation is resumed with TRUE; the handler logs a cancellation.
        this.owner = sinkOwner;
    }

    @Override
    public final Unit invoke() {
        switch (this.kind) {
            case 0: {
                Boolean result = Boolean.TRUE;
                RenderStepErrorHandler errorKind = RenderStepErrorHandler.savingResumeHandler;
                // kotlinx.coroutines throws IllegalStateException when an already resumed
                // CancellableContinuation is resumed again, so each instance should be invoked
                // only once.
                this.owner.resume(result, errorKind);
                return Unit.INSTANCE;
            }
            default: {
                Boolean result = Boolean.TRUE;
                RenderStepErrorHandler errorKind = RenderStepErrorHandler.savingResumeHandlerAlt;
                this.owner.resume(result, errorKind);
                return Unit.INSTANCE;
            }
        }
    }
}
