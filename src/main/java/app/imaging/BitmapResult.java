/*
 * Effect result that carries a rendered Bitmap, an ArrayPool kept in source, and a CropRect; all
 * three are non-null and fixed when constructed.
 */
package app.imaging;

import android.graphics.Bitmap;

import org.jetbrains.annotations.NotNull;

import app.gl.filter.CropRect;
import app.pool.ArrayPool;

public final class BitmapResult extends EffectResult {
    @NotNull
    public final Bitmap bitmap;

    @NotNull
    public final ArrayPool source;

    @NotNull
    public final CropRect result;

    public BitmapResult(@NotNull Bitmap bitmap, @NotNull ArrayPool source, @NotNull CropRect result) {
        this.bitmap = bitmap;
        this.source = source;
        this.result = result;
    }
}
