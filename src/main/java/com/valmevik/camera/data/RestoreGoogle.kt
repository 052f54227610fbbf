/*
 * Mutable holder for one token string, which defaults to empty.
 */
package com.valmevik.camera.data

data class RestoreGoogle(
    var token: String = ""
)
