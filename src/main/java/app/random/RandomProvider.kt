package app.random

import java.security.SecureRandom

/** One shared SecureRandom for nonces. */
object RandomProvider {
    private val random: SecureRandom by lazy { SecureRandom() }

    @JvmStatic
    fun secureRandom(): SecureRandom = random
}
