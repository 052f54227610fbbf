package app.imaging;

import org.jetbrains.annotations.NotNull;

import app.effect.EffectUpdate;

/**
 * Receives either a reset signal or one effect update.
 */
public interface EffectListener {

    void onReset();

    void onResult(@NotNull EffectUpdate result);
}
