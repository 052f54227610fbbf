package app.gmsapi

import android.os.Looper
import com.google.android.gms.common.api.GoogleApi
import com.google.android.gms.common.api.internal.StatusExceptionMapper

/** A Play services API client's settings: how failures map to exceptions and the looper it answers on. */
typealias ApiSettings = GoogleApi.Settings

fun ApiSettings(mapper: StatusExceptionMapper, looper: Looper): ApiSettings =
    GoogleApi.Settings.Builder().setMapper(mapper).setLooper(looper).build()
