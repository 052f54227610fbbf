package app.gmsbase

import com.google.android.gms.common.api.internal.StatusExceptionMapper

/** Turns a failed API status into its exception (Play services' ApiExceptionMapper). */
class ApiExceptionMapper(@JvmField val kind: Int) :
    StatusExceptionMapper by com.google.android.gms.common.api.internal.ApiExceptionMapper()
