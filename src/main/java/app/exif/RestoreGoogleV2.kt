/*
 * Wraps one string body as an immutable value with data-class equality.
 */
package app.exif

data class RestoreGoogleV2(val body: String)
