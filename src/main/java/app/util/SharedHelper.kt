package app.util

import android.content.Context
import android.net.Uri
import app.exif.CameraConfig
import app.util2.VendorHelper
import listener.SrcViewUpdateListener

/**
 * R8-merged small roles chosen by id: 21 = the settings tab's left-hand layout switch
 * (CameraConfig.isLeftHandLayout, which the camera layouts read); 15 = the vivo open device id
 * reader (app.util5.createVendorHelper).
 */
class SharedHelper(@JvmField val id: Int) : SrcViewUpdateListener, VendorHelper {

    /** vivo's OAID, from its identifier provider (a cursor with the id in column "value"). */
    override fun queryDeviceId(context: Context): String? = try {
        context.contentResolver.query(
            Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID"), null, null, null, null
        )?.use { cursor ->
            if (cursor.moveToNext()) cursor.getString(cursor.getColumnIndexOrThrow("value")) else null
        }
    } catch (e: Exception) {
        null
    }

    override fun onItemSelect(checked: Boolean) {
        CameraConfig.isLeftHandLayout = checked
    }
}
