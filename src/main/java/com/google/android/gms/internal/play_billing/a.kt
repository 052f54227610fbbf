package com.google.android.gms.internal.play_billing

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Parcel
import app.binder.BinderConnection
import app.util2.VendorHelper
import java.security.MessageDigest

/**
 * The OPPO / OnePlus / realme open device id reader (app.util5.createVendorHelper): binds the
 * HeyTap OpenID service and asks it for this app's OUID, signed with the SHA-1 of the app's
 * signing certificate. [a_4] is set when an id was read.
 */
class a : VendorHelper {
    @JvmField
    var a_4: Boolean = false

    override fun queryDeviceId(context: Context): String? {
        val intent = Intent("action.com.heytap.openid.OPEN_ID_SERVICE")
        intent.component = ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService")
        val connection = BinderConnection(2)
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            context.unbindService(connection)
            return null
        }
        return try {
            val binder = connection.getBinder() ?: return null
            val data = Parcel.obtain()
            val reply = Parcel.obtain()
            try {
                data.writeInterfaceToken("com.heytap.openid.IOpenID")
                data.writeString(context.packageName)
                data.writeString(signatureSha1(context))
                data.writeString("OUID")
                binder.transact(1, data, reply, 0)
                reply.readException()
                reply.readString()?.also { a_4 = it.isNotEmpty() }
            } finally {
                reply.recycle()
                data.recycle()
            }
        } catch (e: Exception) {
            null
        } finally {
            context.unbindService(connection)
        }
    }

    /** Lower-case hex SHA-1 of the app's first signing certificate. */
    @Suppress("DEPRECATION")
    private fun signatureSha1(context: Context): String? {
        val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
        val cert = info.signatures?.firstOrNull()?.toByteArray() ?: return null
        return MessageDigest.getInstance("SHA1").digest(cert).joinToString("") { "%02x".format(it) }
    }
}
