/*
 * Timer task that refreshes one of two views, chosen by mode. Mode 0 recomputes the audio meter's
 * four bar levels from the recorder's amplitude and then redraws. Any other mode only requests a
 * histogram redraw. postInvalidate lets the redraw be requested from the timer's thread rather
 * than the UI thread.
 */
package app.camera.ui;

import android.media.MediaRecorder;
import android.view.View;

import com.valmevik.camera.camera.view.AudioVolumeDrawView;
import com.valmevik.camera.camera.view.CameraHistogramView;

import app.math.MathUtils;

import java.util.TimerTask;

public final /* synthetic */ class ViewRefreshTask extends TimerTask {
    public final /* synthetic */ int mode;
    public final /* synthetic */ View view;

    public /* synthetic */ ViewRefreshTask(View view, int i) {
        this.mode = i;
        this.view = view;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                AudioVolumeDrawView audioVolumeDrawView = (AudioVolumeDrawView) this.view;
                MediaRecorder mediaRecorder = audioVolumeDrawView.getMediaRecorder();
                // Amplitude in decibels; a missing recorder reads as a fixed level
                float f = (float) (Math.log10(mediaRecorder != null ? mediaRecorder.getMaxAmplitude() : 400) * 20);
                // Worked case: an amplitude of 1000 gives log10 of 3, so 60 dB, and the fallback
                // 400 gives about 52 dB. An amplitude of 0 gives negative infinity and a negative
                // one gives NaN; either way this tick leaves every bar and the view untouched.
                if (!Float.isNaN(f) && !Float.isInfinite(f)) {
                    float level = MathUtils.clamp01(MathUtils.mapRange(45.0F, 100.0F, 0.0F, 1.0F, f));
                    audioVolumeDrawView.setBarLevel1(level);
                    // The second bar adds up to 0.04 of random jitter on top of the level, and the
                    // sum goes through clamp01 again.
                    audioVolumeDrawView.setBarLevel2(MathUtils.clamp01((float) Math.random() * 0.04F + level));
                    // The third bar is a peak hold. It jumps up at once to any higher level;
                    // otherwise it falls by 0.03 per run, so with no new peak it sinks 0.3 over
                    // ten runs.
                    float levelPeak = audioVolumeDrawView.getBarLevel3();
                    if (level > levelPeak) {
                        audioVolumeDrawView.setBarLevel3(level);
                    } else {
                        audioVolumeDrawView.setBarLevel3(levelPeak - 0.03F);
                    }
                    // The second bar is read back after it was stored, so the fourth bar holds the
                    // peak of the jittered value and decays the same way.
                    float jitteredLevel = audioVolumeDrawView.getBarLevel2();
                    float jitteredPeak = audioVolumeDrawView.getBarLevel4();
                    if (jitteredLevel > jitteredPeak) {
                        audioVolumeDrawView.setBarLevel4(jitteredLevel);
                    } else {
                        audioVolumeDrawView.setBarLevel4(jitteredPeak - 0.03F);
                    }
                    audioVolumeDrawView.postInvalidate();
                }
                return;
            default:
                ((CameraHistogramView) this.view).postInvalidate();
                return;
        }
    }
}
