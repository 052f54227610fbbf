package app.imaging;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Maps one effect result to another. The input is non-null; a null output (the last stage, which
 * writes the tile) hands nothing on, as TileWorker checks.
 */
public interface EffectTransform {
    @Nullable
    EffectResult transform(@NotNull EffectResult effectResult);
}
