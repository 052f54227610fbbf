/*
 * Copies each location fix's latitude and longitude into AppUtil's shared fields, then passes
 * them, longitude first, to c_2.a_4.C with value 3.
 */
package app.util4

import android.location.Location
import android.location.LocationListener
import com.bumptech.glide.c_2

class LocationUpdater : LocationListener {

    override fun onLocationChanged(location: Location) {
        AppUtil.latitude = location.latitude
        AppUtil.longitude = location.longitude
        val message = "LocationUtil - ${"location: longitude: %f, latitude: %f".format(location.longitude, location.latitude)}"
        c_2.b()
        c_2.a_4.C(3, message)
    }
}
