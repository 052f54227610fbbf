/*
 * Rebuilds Firebase Timestamp objects from a Parcel by reading a long of seconds and then an int
 * of nanoseconds, in that order. newArray returns null-filled arrays.
 */
package app.firebase

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.Timestamp

public class TimestampCreator : Parcelable.Creator<Timestamp> {

    override fun createFromParcel(source: Parcel): Timestamp {
        val seconds = source.readLong()
        val nanoseconds = source.readInt()
        return Timestamp(seconds, nanoseconds)
    }

    override fun newArray(size: Int): Array<Timestamp?> {
        return arrayOfNulls(size)
    }
}
