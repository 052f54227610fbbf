package app.firebase

import com.google.firebase.Timestamp
import kotlin.jvm.internal.n_2

/**
 * Property reference named seconds with getter signature getSeconds()J. A non-Timestamp receiver
 * throws ClassCastException.
 */
public class TimestampSecondsProperty : n_2 {

    constructor(owner: Class<*>, name: String, signature: String) : super(owner, name, signature)

    override fun get(receiver: Any?): Any? {
        return (receiver as Timestamp).a_4
    }

    companion object {
        @JvmField
        val SECONDS = TimestampSecondsProperty(Timestamp::class.java, "seconds", "getSeconds()J")
    }
}
