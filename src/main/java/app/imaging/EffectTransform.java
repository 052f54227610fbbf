package app.imaging;

import org.jetbrains.annotations.NotNull;

/**
 * Maps one effect result to another; input and output are both declared non-null.
 */
public interface EffectTransform {
    @NotNull
    EffectResult transform(@NotNull EffectResult effectResult);
}
