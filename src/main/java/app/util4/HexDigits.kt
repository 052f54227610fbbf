/*
 * Holds a private lowercase hex alphabet and an MD5 MessageDigest, with status fixed at 0.
 */
package app.util4

import java.security.MessageDigest

object HexDigits {
    @JvmField
    val status: Int = 0

    private val HEX_CHARS = "0123456789abcdef".toCharArray()

    private val md5Digest: MessageDigest = MessageDigest.getInstance("MD5")
}
