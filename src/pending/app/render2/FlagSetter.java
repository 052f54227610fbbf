package app.render2;

import im.ValueSink;
import im.ValueSinkOwner;
import ol.Unit;
import yl.Function0;

/**
 * Puts {@code true} into the sink under a fixed key.
 */
public final class FlagSetter implements Function0 {
    public final ValueSink owner;
    public final int kind;

    public FlagSetter(ValueSinkOwner sinkOwner, int kind) {
        this.kind = kind;
        // A ValueSinkOwner is stored in a ValueSink field, so it must be a ValueSink.
        this.owner = sinkOwner;
    }

    @Override
    public final Object invoke() {
        // Kind 0 writes under savingResumeHandler, and every other kind under
        // savingResumeHandlerAlt. The value written is always Boolean.TRUE.
        switch (this.kind) {
            case 0: {
                Boolean result = Boolean.TRUE;
                RenderStepErrorHandler errorKind = RenderStepErrorHandler.savingResumeHandler;
                this.owner.put(errorKind, result);
                return Unit.INSTANCE;
            }
            default: {
                Boolean result = Boolean.TRUE;
                RenderStepErrorHandler errorKind = RenderStepErrorHandler.savingResumeHandlerAlt;
                this.owner.put(errorKind, result);
                return Unit.INSTANCE;
            }
        }
    }
}
