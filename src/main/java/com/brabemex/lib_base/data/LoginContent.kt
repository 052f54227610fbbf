/*
 * Login profile whose membership counts as unexpired while the current time is at or before its
 * end.
 */
package com.brabemex.lib_base.data

data class LoginContent(
    val uid: String,
    val uuid_code: String,
    val membership_role_name: String?,
    val membership_end_time: String?,
    val membership_end_time_ms: Long?,
) {
    fun isProNotExpired(): Boolean {
        // A null end time becomes 0 ms, so this returns false.
        return System.currentTimeMillis() <= membership_end_time_ms ?: 0L
    }
}
