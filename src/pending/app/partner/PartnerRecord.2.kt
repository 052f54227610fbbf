// The rest of PartnerRecord: roles that are R8-merged copies of Guava's own code (type 0:
// MoreObjects.ToStringHelper, its value-holder list and toString) and of the PayPal partner-auth SDK's
// (type 1: the repository holding partnerAuthAPIService, context and the default dispatcher); no
// project code creates them; Guava (served) and the PayPal SDK (not served here) hold the originals. They wait here.

import android.content.Context
import auth.token.TokenApi
import dispatch.DispatcherHolder
import record.FieldEntry
import java.util.Arrays
    constructor(str: String?) {
        // value1 stays a fixed head entry; value2 is the tail that append moves forward.
        type = 0
        val head = FieldEntry()
        value1 = head
        value2 = head
        value0 = str
    }

    constructor(partnerAuthAPIService: TokenApi, context: Context) {
        type = 1
        val dispatcher = DispatcherHolder.defaultDispatcher
        value0 = partnerAuthAPIService
        value1 = context
        value2 = dispatcher
    }

    /**
     * Valid only for type 0, where value2 is the tail entry; other types fail the cast.
     */
    fun append(cargo: Any?, kind: String?) {
        val cp = FieldEntry()
        (value2 as FieldEntry).next = cp
        value2 = cp
        cp.value = cargo
        cp.name = kind
    }

            0 -> {
                val buf = StringBuilder(32)
                buf.append(value0 as String?)
                buf.append('{')
                // Skips the head entry; entries print as name=value joined by ", ".
                var cp = (value1 as FieldEntry).next as FieldEntry?
                var sep = ""
                while (cp != null) {
                    val cargo = cp.value
                    val isValue = cp is RandomSource
                    buf.append(sep)
                    val kind = cp.name as String?
                    if (kind != null) buf.append(kind).append('=')
                    if (cargo != null && cargo.javaClass.isArray) {
                        // Wrapping in a one-element array lets deepToString format primitive and
                        // nested arrays; the outer brackets are cut off, e.g. "[[1, 2]]" becomes
                        // "[1, 2]".
                        val s: String = Arrays.deepToString(arrayOf<Any>(cargo))
                        buf.append(s, 1, s.length - 1)
                    } else buf.append(cargo)
                    cp = cp.next as FieldEntry?
                    sep = ", "
                }
                return buf.append('}').toString()
            }
