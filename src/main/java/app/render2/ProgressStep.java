/*
 * Progress callback that rescales a step's 0-to-1 fraction into an overall value. It passes that
 * value to onProgressChanged on the owner's source, which must be a TaggedHolder.
 */
package app.render2;

import app.holder.TaggedHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Maps a step's progress fraction into its share of the overall progress.
 */
public final class ProgressStep implements Function1<Float, Unit> {
    public final GLRenderStep owner;
    public final int step;

    public ProgressStep(GLRenderStep owner, int step) {
        this.step = step;
        this.owner = owner;
    }

    @Override
    public final Unit invoke(Float p1) {
        // Steps 0 and 1 forward the fraction unchanged. Step 2 covers 0 to 0.6, step 3 covers 0.6
        // to 0.8, and every higher step covers 0.8 to 1.0.
        switch (this.step) {
            case 0: {
                // A null argument fails here when it is unboxed.
                float yOffset = (Float) p1;
                ((TaggedHolder) this.owner.getSource()).onProgressChanged(yOffset);
                return Unit.INSTANCE;
            }
            case 1: {
                float yOffset = (Float) p1;
                ((TaggedHolder) this.owner.getSource()).onProgressChanged(yOffset);
                return Unit.INSTANCE;
            }
            case 2: {
                float yOffset = (Float) p1;
                TaggedHolder source = (TaggedHolder) this.owner.getSource();
                // A fraction of 1.0 gives 0.6, which is exactly where step 3 begins.
                source.onProgressChanged((yOffset * 0.6f));
                return Unit.INSTANCE;
            }
            case 3: {
                float yOffset = (Float) p1;
                ((TaggedHolder) this.owner.getSource()).onProgressChanged((0.6f + (yOffset * 0.2f)));
                return Unit.INSTANCE;
            }
            default: {
                float yOffset = (Float) p1;
                ((TaggedHolder) this.owner.getSource()).onProgressChanged((0.8f + (yOffset * 0.2f)));
                return Unit.INSTANCE;
            }
        }
    }
}
