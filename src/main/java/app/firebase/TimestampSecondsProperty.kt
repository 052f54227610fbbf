/*
 * Serves as a Kotlin property reference to Timestamp.seconds. get casts its receiver to Timestamp,
 * so any other receiver throws. The shared SECONDS instance carries the long-returning getter
 * signature.
 */
package app.firebase

import com.google.firebase.Timestamp
import kotlin.jvm.internal.PropertyReference1Impl as n_2

public class TimestampSecondsProperty : n_2 {

    constructor(owner: Class<*>, name: String, signature: String) : super(owner, name, signature, 0)

    override fun get(receiver: Any?): Any? {
        return (receiver as Timestamp).seconds
    }

    companion object {
        @JvmField
        val SECONDS = TimestampSecondsProperty(Timestamp::class.java, "seconds", "getSeconds()J")
    }
}
