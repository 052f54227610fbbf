/*
 * Generic response envelope: payload T plus success flag, code, status and optional message.
 */
package com.brabemex.lib_base.network

data class BaseResponse<T>(val data: T, val success: Boolean, val code: String, val status: Int, val message: String?)
