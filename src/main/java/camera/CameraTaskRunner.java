/*
 * A Runnable whose kind selects one camera task: stop a burst, start the SSE connector, toggle the
 * debug overlay flag, restart the camera, start a burst, do nothing, or post an album refresh.
 * Kind 4 starts a burst: it locks orientation changes, replaces any running timer with a new one
 * firing BurstCaptureTimerTask(0) every 200 ms, creates a save HandlerThread for BurstState,
 * resets the three counters and, when sound is enabled, starts a looping burst sound. Kind 0 is
 * what the burst tick posts to end the burst.
 */
package camera;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;

import com.brabemex.lib_base.base.BaseApp;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.valmevik.camera.R;
import com.valmevik.camera.camera.view.DebugInfoDisplayView;
import com.valmevik.camera.network.SSEConnector;

import app.exif.CameraConfig;
import app.filter2.CameraConst;
import app.image.MediaPlayerCache;
import kotlin.reflect.KProperty;
import photo.adjust.BurstState;

import java.util.HashMap;
import java.util.Timer;

/** Runs one of several camera tasks, chosen by {@code kind}. */
public final class CameraTaskRunner implements Runnable {
    public final int kind;

    public CameraTaskRunner(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        boolean toggled = false;
        switch (this.kind) {
            case 0:
                BurstState.stop();
                return;
            case 1:
                SSEConnector.start();
                return;
            case 2: {
                // toggled starts false and becomes true only when the flag was off, so the flag is
                // inverted: true becomes false and false becomes true.
                if (!DebugInfoDisplayView.enabled) {
                    toggled = true;
                }
                DebugInfoDisplayView.enabled = toggled;
                return;
            }
            case 3: {
                CameraController2 controller = CameraController2.instance;
                if (controller != null) {
                    controller.restartCamera();
                    return;
                }
                return;
            }
            case 4: {
                com.bumptech.glide.c_2.b();
                com.bumptech.glide.c_2.a_4.C(4, "BurstTakePhotoManager - start ------ ");
                String message = "CameraConst - "
                        .concat("setLockOrientationChange\uff0c\u9501\u5b9a\u671d\u5411\u53d8\u66f4=true, reason=\u5f00\u59cb\u8fde\u62cd");
                com.bumptech.glide.c_2.b();
                com.bumptech.glide.c_2.a_4.C(4, message);
                CameraConst.setLockOrientationChange(true);
                // An earlier burst's timer is cancelled and cleared first, so it stops before the
                // new timer starts.
                Timer timer = BurstState.burstTimer;
                if (timer != null) {
                    timer.cancel();
                }
                BurstState.burstTimer = null;
                // The thread must be started before its looper is read; the handler built on it
                // receives save work, and BurstSaveTask quits the thread after the last frame.
                HandlerThread handlerThread = new HandlerThread("BurstPhotoSave");
                handlerThread.start();
                BurstState.saveHandler = new Handler(handlerThread.getLooper());
                BurstState.saveThread = handlerThread;
                BurstState.captureTask = new BurstCaptureTimerTask(0);
                Timer timer2 = new Timer();
                BurstState.burstTimer = timer2;
                // Zero delay fires the first capture at once, then every 200 ms at fixed rate,
                // which is up to five requests per second.
                timer2.scheduleAtFixedRate(BurstState.captureTask, 0L, 200L);
                BurstState.savedIndex = 0;
                BurstState.requestCount = 0;
                BurstState.savedCount = 0;
                HashMap hashMap = MediaPlayerCache.players;
                Context context = BaseApp.Companion.getContext();
                int sound = R.raw.burst_take;
                // A player is created and started only when sound is on and none is cached under
                // this sound id; a cached entry is left as it is and not started again here.
                if (CameraConfig.isSoundEnabled) {
                    Integer num = Integer.valueOf(sound);
                    HashMap hashMap2 = MediaPlayerCache.players;
                    if (!hashMap2.containsKey(num)) {
                        MediaPlayer player = MediaPlayer.create(context, sound);
                        player.setLooping(true);
                        hashMap2.put(num, player);
                        player.start();
                        return;
                    }
                    return;
                }
                return;
            }
            case 5: {
                return;
            }
            // Kind 6 and every other kind post the same album refresh event.
            case 6:
                LiveEventBus.get("REFRESH_ALBUM").post(Boolean.TRUE);
                return;
            default:
                LiveEventBus.get("REFRESH_ALBUM").post(Boolean.TRUE);
                return;
        }
    }
}
