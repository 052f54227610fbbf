/*
 * Implements SuspendBlock with a view, seek bar and value fixed at construction, and returns
 * Unit.INSTANCE so callers always get a non-null result; BiConsumerAdapter can wrap it as a plain
 * BiConsumer.
 */
package app.camera.layout;

import app.frame.PaintColor;

import com.valmevik.camera.edit.view.VLSeekBar;
import com.valmevik.camera.edit.view.hsl.HSLAdjustView;

import app.function.SuspendBlock;

import kotlin.Unit;

/**
 * Binds a view, seek bar and value, then forwards each color and amount pair to
 * applyDeltaToColor.
 */
public final class HslSeekBarUpdater implements SuspendBlock {
    public final HSLAdjustView adjustView;
    public final VLSeekBar seekBar;
    public final float seekValue;

    public HslSeekBarUpdater(HSLAdjustView hSLAdjustView, VLSeekBar vLSeekBar, float f) {
        this.adjustView = hSLAdjustView;
        this.seekBar = vLSeekBar;
        this.seekValue = f;
    }

    @Override // app.function.SuspendBlock
    public final Object invoke(Object obj, Object obj2) {
        // The arguments must be a PaintColor and a Float, in that order; anything else throws
        // ClassCastException, while null passes the casts unchanged.
        PaintColor paintColor = (PaintColor) obj;
        Float f = (Float) obj2;
        HSLAdjustView.Companion.applyDeltaToColor(this.adjustView, this.seekBar, this.seekValue, paintColor, f);
        return Unit.INSTANCE;
    }
}
