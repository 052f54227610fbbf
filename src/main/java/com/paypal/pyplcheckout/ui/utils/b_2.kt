package com.paypal.pyplcheckout.ui.utils

import android.media.MediaPlayer
import android.view.View
import app.camera.settings.ShutterSoundAdapter
import app.exif.CameraShutterSoundData
import com.valmevik.camera.setting.view.CameraShutterSoundView

/**
 * App code the minifier left under a library package: the click on a shutter sound row's player
 * circle (built as b_2(adapter, item, position, view, item)). The tapped sound becomes the only
 * previewed one, the list is redrawn so its circle shows selected, and the sound plays once.
 */
class b_2(
    private val adapter: ShutterSoundAdapter,
    private val item: CameraShutterSoundData,
    private val position: Int,
    private val view: CameraShutterSoundView,
    private val sound: CameraShutterSoundData
) : View.OnClickListener {

    override fun onClick(v: View) {
        for (other in adapter.items) {
            (other as CameraShutterSoundData).isSelected = false
        }
        item.isSelected = true
        adapter.notifyDataSetChanged()
        // A fresh player per tap, released when the sound ends.
        val player = MediaPlayer.create(view.context, sound.resId) ?: return
        player.setOnCompletionListener { it.release() }
        player.start()
    }
}
