/*
 * Lets a VLSeekBar report when a drag starts and how far it has moved. It also lets the bar ask
 * whether a point hits, what text to show for a value, and which index to settle on.
 */
package app.photoedit.ui;

import android.graphics.PointF;

import com.valmevik.camera.edit.view.VLSeekBar;

public interface SeekBarListener {
    void onSeekStart(VLSeekBar seekBar);
    void onSeekProgress(VLSeekBar seekBar, float progress);
    boolean containsPoint(PointF point);
    String formatLabel(VLSeekBar seekBar, float value);
    int resolveIndex(VLSeekBar seekBar, boolean isUp);
}
