package app.config

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.util.Size
import app.gl.filter.DrawDelegate
import app.util2.VendorHelper
import app.exif.CameraConfig
import listener.SrcViewUpdateListener

/**
 * R8-merged small roles chosen by id: 14 = the nubia vendor id helper (app.util5's
 * createVendorHelper), 19 = the draw delegate of CameraGlRenderer's on-screen GLDrawer, 20 = the settings
 * tab's front camera mirror switch.
 */
class GlConfig(@JvmField val id: Int) : DrawDelegate, VendorHelper, SrcViewUpdateListener {

    /** The front camera mirror switch (CameraConfig.isShowGrid). */
    override fun onItemSelect(checked: Boolean) {
        CameraConfig.isShowGrid = checked
    }

    /** The canvas of an on-screen drawer is the device screen. */
    override fun getSize(): Size {
        val metrics = Resources.getSystem().displayMetrics
        return Size(metrics.widthPixels, metrics.heightPixels)
    }

    /** nubia publishes the open device id through its identity provider's "getOAID" call. */
    override fun queryDeviceId(context: Context): String? {
        return try {
            val result: Bundle? = context.contentResolver.call(
                Uri.parse("content://cn.nubia.identity/identity"), "getOAID", null, null
            )
            if (result != null && result.getInt("code", -1) == 0) result.getString("id") else null
        } catch (e: Exception) {
            null
        }
    }
}
