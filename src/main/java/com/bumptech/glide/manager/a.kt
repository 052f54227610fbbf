package com.bumptech.glide.manager

import android.content.Context
import android.content.Intent
import android.os.Parcel
import app.binder.BinderConnection
import app.util2.VendorHelper

/**
 * The Lenovo / ZUI open device id reader (app.util5.createVendorHelper builds it as a(0)): binds
 * ZUI's device id service and reads the OAID from it. [a] is set once the service was bound, [b]
 * once an id was read.
 */
class a(@JvmField val kind: Int) : VendorHelper {
    @JvmField
    var a: Boolean = false

    @JvmField
    var b: Boolean = false

    override fun queryDeviceId(context: Context): String? {
        val intent = Intent()
        intent.setClassName("com.zui.deviceidservice", "com.zui.deviceidservice.DeviceidService")
        val connection = BinderConnection(3)
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            context.unbindService(connection)
            return null
        }
        a = true
        return try {
            val binder = connection.getBinder() ?: return null
            val data = Parcel.obtain()
            val reply = Parcel.obtain()
            try {
                data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface")
                binder.transact(1, data, reply, 0)
                reply.readException()
                reply.readString()?.also { b = it.isNotEmpty() }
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
}
