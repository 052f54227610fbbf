/*
 * Starts the app on its tabs, opens settings and turns the GPS switch on. It then completes the
 * permission request by building the requested activity with fine location already granted and
 * returning its result code. After a simulated GPS fix, it saves a small JPEG through
 * ExifUtils.writeExifToPhoto and expects latitude and longitude in its EXIF. It turns the switch
 * off and expects a second save to carry none. AppStart.idle() between steps lets posted work
 * finish before each check.
 */
package app.filter2

import android.Manifest
import android.graphics.Bitmap
import android.location.Location
import android.location.LocationManager
import android.media.ExifInterface
import android.content.Context
import android.view.View
import app.exif.CameraExif
import com.valmevik.camera.R
import com.valmevik.camera.camera.activity.PermissionRequestActivity
import com.valmevik.camera.launch.AppStart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * Job 48 from the settings tab: turning the GPS switch on asks for location (the permission
 * screen's answer starts AppUtil's location listener), and the switch decides whether a saved
 * photo's EXIF (ExifUtils.writeExifToPhoto, which every save calls) carries the device's place.
 */
@RunWith(RobolectricTestRunner::class)
class PhotoLocationExifTest {

    /**
     * Runs after the test even when an assertion fails.
     */
    @After
    fun endScreens() = AppStart.endScreens()

    @Test
    fun gpsSwitchDecidesWhetherSavedPhotoCarriesLocation() {
        AppStart.forgetEvent("GPS_SWITCH_CHANGE")
        val activity = AppStart.toTabs()
        val locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The provider is enabled before the switch is touched, so the fix simulated later comes
        // from an enabled provider.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        activity.findViewById<View>(R.id.fl_tab_setting).performClick()
        val gpsSwitch = activity.findViewById<View>(R.id.set_gps_select).findViewById<View>(R.id.switcher_setting)
        gpsSwitch.performClick()
        AppStart.idle()

        // The switch asks for location on the permission screen; the user allows it there.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(PermissionRequestActivity::class.java.name, request.intent.component!!.className)
        shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Setting up the requested activity with the grant in place gives it a result code. That
        // code is then handed back to the tabs activity as the answer to its request.
        val permission = Robolectric.buildActivity(PermissionRequestActivity::class.java, request.intent).setup().get()
        shadowOf(activity).receiveResult(request.intent, shadowOf(permission).resultCode, null)
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 48.8584
            longitude = -2.2945
        })
        AppStart.idle()

        val place = FloatArray(2)
        val located = ExifInterface(savePhoto().path)
        assertTrue(located.getLatLong(place))
        // The 1e-3 tolerance allows for EXIF storing coordinates as rationals.
        assertEquals(48.8584f, place[0], 1e-3f)
        assertEquals(-2.2945f, place[1], 1e-3f)
        assertEquals("W", located.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF))

        // The second click turns the switch off while the location fix is still present. Only the
        // switch changes the outcome.
        gpsSwitch.performClick()
        AppStart.idle()
        assertFalse(ExifInterface(savePhoto().path).getLatLong(place))
    }

    private fun savePhoto(): File {
        val file = File.createTempFile("shot", ".jpg")
        // The 8x8 bitmap is compressed to a real JPEG so that ExifInterface has a valid file to
        // write to.
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // Only ISO is passed in, so any location in the file comes from writeExifToPhoto itself.
        ExifUtils.writeExifToPhoto(file.path, CameraExif(iso = "100"))
        return file
    }
}
