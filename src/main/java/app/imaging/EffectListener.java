package app.imaging;

import org.jetbrains.annotations.NotNull;

import app.frame.AdjustInfo;
import imagefile.ImageFileManager;

/**
 * Receives either a reset signal or one effect update.
 * The ImageFileManager's listener: onReset() once the file is parsed, onResult(info) with the adjust
 * info found in the file.
 */
public interface EffectListener extends ImageFileManager.Callback {

    void onReset();

    void onResult(@NotNull AdjustInfo result);

    /** The manager's end-of-parse call is onReset(). */
    @Override
    default void onParseFileEnd() {
        onReset();
    }
}
