// The rest of PhotoFeatureHelper: roles that are R8-merged copies of libraries' own code: Google
// measurement's phenotype flag readers (getFlagValue, kinds 6-12 and the default; supertype
// CalibrationPoint, which only they implement) and an androidx.activity factory (createFactory,
// a0_2(z_2.a)); no project code creates them and the served libraries hold the originals.
// They wait here.
package app.photo

import androidx.activity.a0_2
import androidx.activity.z_2
import app.task.CalibrationPoint
import com.google.android.gms.internal.measurement.a9_2
import com.google.android.gms.internal.measurement.c9_2
import com.google.android.gms.internal.measurement.ea
import com.google.android.gms.internal.measurement.ga_2
import com.google.android.gms.internal.measurement.h8
import com.google.android.gms.internal.measurement.j8_2
import com.google.android.gms.internal.measurement.m9_2
import com.google.android.gms.internal.measurement.o9
import com.google.android.gms.internal.measurement.q7_2
import com.google.android.gms.internal.measurement.s7_2

class PhotoFeatureHelper(val type: Int) : CalibrationPoint {
    override fun getFlagValue(): Any? {
        // type selects which flag is read, and any type not listed, including 3, takes the last
        // branch. Each result is cast, so a stored value of a different type throws
        // ClassCastException.
        when (type) {
            6 -> {
                h8.b.get()
                val valueToStore: Boolean = j8_2.b.a() as Boolean
                return valueToStore
            }
            7 -> {
                a9_2.b.get()
                val valueToStore: Boolean = c9_2.a.a() as Boolean
                return valueToStore
            }
            8 -> {
                q7_2.b.get()
                val valueToStore: Long = s7_2.b.a() as Long
                return valueToStore
            }
            9 -> {
                q7_2.b.get()
                val valueToStore: Long = s7_2.k.a() as Long
                return valueToStore
            }
            10 -> {
                q7_2.b.get()
                // The Long is truncated to Int, so values outside the Int range wrap.
                val valueToStore: Int = (s7_2.o.a() as Long).toInt()
                return valueToStore
            }
            11 -> {
                q7_2.b.get()
                val valueToStore: String? = s7_2.j.a() as String?
                return valueToStore
            }
            12 -> {
                m9_2.b.get()
                val valueToStore: Boolean = o9.a.a() as Boolean
                return valueToStore
            }
            else -> {
                ea.b.get()
                val valueToStore: Boolean = ga_2.a.a() as Boolean
                return valueToStore
            }
        }
    }

    companion object {
        @JvmStatic
        fun createFactory(): a0_2 {
            return a0_2(z_2.a)
        }

    }
}
