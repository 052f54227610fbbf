/*
 * Serves as a Kotlin property reference to Timestamp.nanoseconds. get casts its receiver to
 * Timestamp, so any other receiver throws ClassCastException. The shared NANOSECONDS instance
 * carries the int-returning getter signature.
 */
package app.firebase

import com.google.firebase.Timestamp
import kotlin.jvm.internal.PropertyReference1Impl as n_2

public class TimestampNanosecondsProperty : n_2 {

    constructor(owner: Class<*>, name: String, signature: String) : super(owner, name, signature, 0)

    override fun get(receiver: Any?): Any? {
        return (receiver as Timestamp).nanoseconds
    }

    companion object {
        @JvmField
        val NANOSECONDS = TimestampNanosecondsProperty(Timestamp::class.java, "nanoseconds", "getNanoseconds()I")
    }
}
