package photo.adjust

import java.security.SecureRandom

/** Makes the random ids stamped on device records (source and id of MediaUtils.createLogRecord). */
object CaptureSessionWrapper {
    private val random = SecureRandom()

    /** 16 hex characters: the current time in seconds followed by a random int. */
    @JvmStatic
    fun createId(): String {
        val seconds = (System.currentTimeMillis() / 1000).toInt()
        return String.format("%08x%08x", seconds, random.nextInt())
    }
}
