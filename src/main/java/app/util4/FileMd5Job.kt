/*
 * Computes a file's MD5 as lowercase hex by streaming it in 8192-byte reads; any exception, such
 * as a missing file, is logged and yields null.
 */
package app.util4

import java.io.File
import java.io.FileInputStream
import java.security.DigestInputStream
import java.security.MessageDigest

fun fileMd5(filePath: String): String? {
    return try {
        val digest = MessageDigest.getInstance("MD5")
        FileInputStream(File(filePath)).use { fis ->
            DigestInputStream(fis, digest).use { dis ->
                val buffer = ByteArray(8192)
                // The empty loop body is enough, since DigestInputStream updates the digest on
                // every read until -1.
                while (dis.read(buffer) != -1) {
                }
            }
        }
        digest.digest().joinToString("") { b -> "%02x".format(b) }
    } catch (e: Exception) {
        AppUtil.logError("MD5", e.message.toString())
        null
    }
}
