/*
 * Holds one user account record: names, email, a code, status, guest/staff/admin flags, creation
 * and last-login times as text and milliseconds, and content.
 */
package com.brabemex.lib_base.data

data class UserData(
    var username: String,
    val app_name: String,
    val nick: String?,
    val email: String,
    val uuid_code: String,
    val status: Int,
    val is_guest: Boolean,
    val is_staff: Boolean,
    val is_admin: Boolean,
    val created_datetime: String,
    val created_datetime_ms: Long,
    val last_login_datetime: String,
    val last_login_datetime_ms: Long,
    val content: String,
)
