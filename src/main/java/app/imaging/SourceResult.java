/*
 * Effect result that holds a CropRect and an ArrayPool but no bitmap; both are non-null, final and
 * set once in the constructor.
 */
package app.imaging;

import org.jetbrains.annotations.NotNull;

import app.gl.filter.CropRect;
import app.pool.ArrayPool;

public final class SourceResult extends EffectResult {
    @NotNull
    public final CropRect result;

    @NotNull
    public final ArrayPool source;

    public SourceResult(@NotNull CropRect result, @NotNull ArrayPool source) {
        this.result = result;
        this.source = source;
    }
}
