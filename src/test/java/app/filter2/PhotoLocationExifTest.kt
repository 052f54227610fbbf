package app.filter2

import android.Manifest
import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.location.Location
import android.location.LocationManager
import android.media.ExifInterface
import android.os.Looper
import android.content.Context
import app.exif.CameraConfig
import app.exif.CameraExif
import app.util4.AppUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * Job 48: once location is granted the app follows the device's fixes (AppUtil's listener), and
 * the GPS switch (CameraConfig.openGps) decides whether a saved photo's EXIF carries the place.
 */
@RunWith(RobolectricTestRunner::class)
class PhotoLocationExifTest {

    @Test
    fun gpsSwitchDecidesWhetherSavedPhotoCarriesLocation() {
        val app: Application = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        AppUtil.handleActivityResult(Robolectric.buildActivity(Activity::class.java).setup().get())
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 48.8584
            longitude = -2.2945
        })
        shadowOf(Looper.getMainLooper()).idle()

        CameraConfig.setOpenGps(true)
        val place = FloatArray(2)
        val located = ExifInterface(savePhoto().path)
        assertTrue(located.getLatLong(place))
        assertEquals(48.8584f, place[0], 1e-3f)
        assertEquals(-2.2945f, place[1], 1e-3f)
        assertEquals("W", located.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF))

        CameraConfig.setOpenGps(false)
        assertFalse(ExifInterface(savePhoto().path).getLatLong(place))
    }

    private fun savePhoto(): File {
        val file = File.createTempFile("shot", ".jpg")
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        ExifUtils.writeExifToPhoto(file.path, CameraExif(iso = "100"))
        return file
    }
}
