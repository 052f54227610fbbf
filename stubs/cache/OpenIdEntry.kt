// Stands in for the id entry of Meizu's OpenID SDK (not served here): one id kind the Flyme
// provider is asked for, with the last value read and when it stops being valid.
package cache

/** [queryArg] is the id kind passed to the provider as its selection argument ("oaid", ...). */
class OpenIdEntry(@JvmField var queryArg: String?) {
    /** The last id read; null before the first read or when the provider gave none. */
    @JvmField
    var value: String? = null

    /** Epoch millis after which [value] must be read again (0 = never read). */
    @JvmField
    var expireTime: Long = 0L
}
