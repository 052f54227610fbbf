/*
 * Passes MediaPlayer's prepared event to the owner by posting a TaskRunnable with code 5, the
 * owner and the player onto the shared handler.
 */
package app.util4

import android.media.MediaPlayer
import app.camera.ui.TaskRunnable
import util.PlayerCallbacks as CameraStateCallback

class PreparedListener(val owner: CameraStateCallback) : MediaPlayer.OnPreparedListener {

    override fun onPrepared(mp: MediaPlayer) {
        CameraStateCallback.handler.post(TaskRunnable(5, owner, mp))
    }

}
