/*
 * Builds a bare FragmentActivity and gives ShadowMediaPlayer a media info for the item's uri, so
 * the shadow player can prepare that source. It then drives VideoItem through a recycle and a
 * surface becoming available. The player runs on its handler's looper, so every step idles that
 * looper before checking.
 */
package app.preview

import android.graphics.SurfaceTexture
import android.os.Looper
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.exif.MediaItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** The viewer's video page: its player gets the item's source, prepares, and play/pause toggles it. */
@RunWith(RobolectricTestRunner::class)
class VideoItemPlaybackTest {

    @Test
    fun videoPagePlaysItsSource() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val media = MediaItem(true, 42, "/sdcard/DCIM/Valmevik", "VID_1.mp4", 1_700_000_000L)
        // MediaInfo(3_000, 0): a 3000 ms duration and no preparation delay, so preparing finishes
        // on the first idle.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, media.uri), ShadowMediaPlayer.MediaInfo(3_000, 0))

        val item = VideoItem(FrameLayout(activity), media, null)
        item.onRecycle()
        PreviewSurfaceListener(item).onSurfaceTextureAvailable(SurfaceTexture(0), 320, 240)

        val player = item.player!!
        // The player's looper runs the prepare, and the main looper then delivers the result that
        // sets item.state.
        shadowOf(player.handler.looper).idle()
        shadowOf(Looper.getMainLooper()).idle()
        val mediaPlayer = player.mediaPlayer!!
        assertEquals(DataSource.toDataSource(activity, media.uri), shadowOf(mediaPlayer).dataSource)
        assertEquals(PreviewState.READY, item.state)

        item.togglePlayback()
        shadowOf(player.handler.looper).idle()
        assertTrue(mediaPlayer.isPlaying)

        item.togglePlayback()
        shadowOf(player.handler.looper).idle()
        assertTrue(!mediaPlayer.isPlaying)
    }
}
