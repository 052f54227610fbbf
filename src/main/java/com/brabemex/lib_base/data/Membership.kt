/*
 * Membership role with begin and end times, as text and as milliseconds.
 */
package com.brabemex.lib_base.data

data class Membership(
    val roleName: String,
    val beginTime: String,
    val endTime: String,
    val beginTimeMs: Long,
    val endTimeMs: Long
)
