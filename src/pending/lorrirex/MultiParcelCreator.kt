/*
 * Rebuilds objects from Parcel data, with each creator instance fixed to one type by its
 * constructor index. createFromParcel and newArray both switch on typeIndex using the same
 * mapping, and index 29 or any value outside 0 to 28 falls to the last type. Most branches read a
 * header-framed record through ParcelReader. readHeader gives the end position, then a loop reads
 * field headers and dispatches on their ids while skipping unknown ones, and finishHeader runs
 * before the object is built. The other branches read plain Parcel values in a fixed order, hand
 * the parcel to a type's own Parcel constructor, or resolve a name through fromString. No state is
 * shared between calls beyond the immutable typeIndex.
 */
package lorrirex

import android.accounts.Account
import android.os.Parcel
import android.os.Parcelable

import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.exoplayer.scheduler.Requirements
import androidx.versionedparcelable.ParcelImpl

import attachment.AttachmentException
import com.brabemex.valmevik.data.bean.ArticleList
import com.brabemex.valmevik.data.bean.Banner
import com.brabemex.valmevik.data.bean.Fixed
import com.brabemex.valmevik.data.bean.FrontMatter
import com.brabemex.valmevik.data.bean.ImageSharp
import com.google.android.gms.auth.AccountChangeEvent
import com.google.android.gms.auth.AccountChangeEventsRequest
import com.google.android.gms.auth.AccountChangeEventsResponse
import com.google.android.gms.auth.TokenData
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.internal.zav
import com.google.android.gms.common.server.FavaDiagnosticsEntity
import com.google.android.gms.common.server.converter.StringToIntConverter
import com.google.android.gms.common.server.converter.zaa
import com.google.android.gms.common.server.converter.zac
import com.google.android.gms.common.server.response.FastJsonResponse
import com.google.android.gms.common.server.response.SafeParcelResponse
import com.google.android.gms.common.server.response.zal
import com.google.android.gms.common.server.response.zam
import com.google.android.gms.common.server.response.zan
import com.google.android.gms.common.stats.WakeLockEvent
import com.google.android.gms.fido.common.Transport
import com.google.android.gms.fido.fido2.api.common.Attachment
import com.google.android.gms.fido.fido2.api.common.GoogleThirdPartyPaymentExtension
import com.google.android.gms.fido.fido2.api.common.zzab
import com.google.android.gms.fido.fido2.api.common.zzad
import com.google.android.gms.fido.fido2.api.common.zzz
import com.google.android.gms.signin.internal.zak
import com.google.android.material.badge.BadgeState
import com.paypal.android.corepayments.Address

import java.util.ArrayList
import java.util.Locale

import safeparcel.ParcelReader
import transport.TransportException

/**
 * Combines thirty [Parcelable.Creator]s in one class.
 * @param typeIndex selects the type that is created
 */
class MultiParcelCreator(val typeIndex: Int) :
    Parcelable.Creator<Any> {
    /**
     * Reads one object of the type chosen by typeIndex, starting at the parcel's current position
     * and leaving the position just after it. That matters when this creator decodes an element
     * inside a list or a nested field, because the caller keeps reading from wherever this call
     * stops. Failures surface as exceptions from the reads, from the casts, or from the two
     * fromString branches.
     */
    override fun createFromParcel(parcel: Parcel): Any? {
        // Indices 0 to 28 each have a branch of their own. Every other value, including negatives,
        // runs the else branch, which matches the else case in newArray.
        when (typeIndex) {
            0 -> {
                // readHeader consumes the record header and returns the position where the record
                // ends. That position is compared below against dataPosition, so it is an absolute
                // offset in this parcel.
                val dataEnd: Int = ParcelReader.readHeader(parcel)
                var connectionResult: ConnectionResult? = null
                var versionCode = 0
                var nestedValue: zav? = null
                // A record with no fields ends at once, and the object is built from the initial
                // values: 0 for ints and null for nested objects.
                while (parcel.dataPosition() < dataEnd) {
                    // Each field begins with an int header. The ParcelReader readers take that
                    // header back as their second argument to know how much to read.
                    val value = parcel.readInt()
                    when (value.toChar()) {
                        '\u0001' -> versionCode = ParcelReader.readInt(parcel, value)
                        '\u0002' -> connectionResult =
                            ParcelReader.readParcelable(parcel, value, ConnectionResult.CREATOR) as ConnectionResult?
                        '\u0003' -> nestedValue =
                            ParcelReader.readParcelable(parcel, value, zav.CREATOR) as zav?
                        else -> ParcelReader.skipUnknownField(parcel, value)
                    }
                }
                // Runs once after the loop with the same end value readHeader returned. The
                // constructor below is only reached after it returns.
                ParcelReader.finishHeader(parcel, dataEnd)
                // Arguments are passed in the order of field ids 1, 2 and 3.
                return zak(versionCode, connectionResult, nestedValue)
            }
            // No header or ids here: six strings are read back to back. The writer must have
            // written them in exactly this order, since swapping two reads would silently swap the
            // values given to Address.
            1 -> {
                val first = parcel.readString()
                val second = parcel.readString()
                val third = parcel.readString()
                val fourth = parcel.readString()
                val fifth = parcel.readString()
                val sixth = parcel.readString()
                return Address(first, second, third, fourth, fifth, sixth)
            }
            // Hands the whole parcel to DownloadRequest's own Parcel constructor, which reads from
            // the current position.
            2 -> {
                return DownloadRequest(parcel)
            }
            // Same header loop as branch 0, reading a version at id 1, a string at id 2 and an int
            // at id 3.
            3 -> {
                val dataEnd: Int = ParcelReader.readHeader(parcel)
                var versionCode = 0
                var stringField2: String? = null
                var intField3 = 0
                while (parcel.dataPosition() < dataEnd) {
                    val value = parcel.readInt()
                    when (value.toChar()) {
                        '\u0001' -> versionCode = ParcelReader.readInt(parcel, value)
                        '\u0002' -> stringField2 = ParcelReader.readString(parcel, value)
                        '\u0003' -> intField3 = ParcelReader.readInt(parcel, value)
                        else -> ParcelReader.skipUnknownField(parcel, value)
                    }
                }
                ParcelReader.finishHeader(parcel, dataEnd)
                // The int from id 3 is passed before the string from id 2. The constructor's
                // parameter order decides the argument order, not the field numbering.
                return FavaDiagnosticsEntity(versionCode, intField3, stringField2)
            }
            // One raw int with no header, passed straight to Requirements.
            4 -> {
                val transport = parcel.readInt()
                return Requirements(transport)
            }
            5 -> {
                // Id 2 holds a nested StringToIntConverter decoded by its CREATOR and cast to the
                // nullable type. If the field is absent, null reaches the zaa constructor.
                val dataEnd: Int = ParcelReader.readHeader(parcel)
                var stringToIntConverter: StringToIntConverter? = null
                var versionCode = 0
                while (parcel.dataPosition() < dataEnd) {
                    val value = parcel.readInt()
                    when (value.toChar()) {
                        '\u0001' -> versionCode = ParcelReader.readInt(parcel, value)
                        '\u0002' -> stringToIntConverter =
                            ParcelReader.readParcelable(
                                parcel,
                                value,
                                StringToIntConverter.CREATOR
                            ) as StringToIntConverter?
                        else -> ParcelReader.skipUnknownField(parcel, value)
                    }
                }
                ParcelReader.finishHeader(parcel, dataEnd)
                return zaa(versionCode, stringToIntConverter)
            }
            6 -> {
                val dataEnd: Int = ParcelReader.readHeader(parcel)
                // Id 2 is a typed list read element by element with zac.CREATOR. If the field
                // never appears, the list stays null rather than empty.
                var arrayList: ArrayList<zac>? = null
                var versionCode = 0
                while (parcel.dataPosition() < dataEnd) {
                    val value = parcel.readInt()
                    when (value.toChar()) {
                        '\u0001' -> versionCode = ParcelReader.readInt(parcel, value)
                        '\u0002' -> arrayList = ParcelReader.readTypedList(
                            parcel,
                            value,
                            zac.CREATOR
                        )
                        else -> ParcelReader.skipUnknownField(parcel, value)
                    }
                }
                ParcelReader.finishHeader(parcel, dataEnd)
                return StringToIntConverter(versionCode, arrayList)
            }
            7 -> {
                // Same field layout as branch 3, and again the int from id 3 precedes the string
                // from id 2 in the constructor call.
                val dataEnd: Int = ParcelReader.readHeader(parcel)
                var versionCode = 0
                var stringField2: String? = null
                var intField3 = 0
                while (parcel.dataPosition() < dataEnd) {
                    val value = parcel.readInt()
                    when (value.toChar()) {
                        '\u0001' -> versionCode = ParcelReader.readInt(parcel, value)
                        '\u0002' -> stringField2 = ParcelReader.readString(
                            parcel,
                            value
                        )
                        '\u0003' -> intField3 = ParcelReader.readInt(parcel, value)
                        else -> ParcelReader.skipUnknownField(parcel, value)
                    }
                }
                ParcelReader.finishHeader(parcel, dataEnd)
                return zac(versionCode, intField3, stringField2)
            }
            8 -> {
                val dataEnd: Int = ParcelReader.readHeader(parcel)
                var stringField2: String? = null
                var versionCode = 0
                // Id 3 holds a FastJsonResponse.Field. The star-projected cast accepts a Field
                // with any type arguments, since nothing here pins them down.
                var field: FastJsonResponse.Field<*, *>? = null
                while (parcel.dataPosition() < dataEnd) {
                    val value = parcel.readInt()
                    when (value.toChar()) {
                        '\u0001' -> versionCode = ParcelReader.readInt(parcel, value)
                        '\u0002' -> stringField2 = ParcelReader.readString(
                            parcel,
                            value
                        )
                        '\u0003' -> field = ParcelReader.readParcelable(
                            parcel,
                            value,
                            FastJsonResponse.Field.CREATOR
                        ) as FastJsonResponse.Field<*, *>?
                        else -> ParcelReader.skipUnknownField(parcel, value)
                    }
                }
                ParcelReader.finishHeader(parcel, dataEnd)
                return zam(versionCode, stringField2, field)
            }
            9 -> {
                val dataEnd: Int = ParcelReader.readHeader(parcel)
                // Id 2 is a list of zal and id 3 is a string. The constructor takes the string
                // before the list.
                var arrayList: ArrayList<zal>? = null
                var versionCode = 0
                var stringField3: String? = null
                while (parcel.dataPosition() < dataEnd) {
                    val value = parcel.readInt()
                    when (value.toChar()) {
                        '\u0001' -> versionCode = ParcelReader.readInt(parcel, value)
                        '\u0002' -> arrayList = ParcelReader.readTypedList(parcel, value, zal.CREATOR)
                        '\u0003' -> stringField3 = ParcelReader.readString(parcel, value)
                        else -> ParcelReader.skipUnknownField(parcel, value)
                    }
                }
                ParcelReader.finishHeader(parcel, dataEnd)
                return zan(versionCode, stringField3, arrayList)
            }
            10 -> {
                val dataEnd: Int = ParcelReader.readHeader(parcel)
                // Id 2 is a string and id 3 is a list of zam, passed in id order. Branch 9 reads
                // zal elements, this branch constructs zal, and branch 8 constructs zam, so a zan
                // read here can hold lists nested two levels deep.
                var stringField2: String? = null
                var versionCode = 0
                var arrayList: ArrayList<zam>? = null
                while (parcel.dataPosition() < dataEnd) {
                    val value = parcel.readInt()
                    when (value.toChar()) {
                        '\u0001' -> versionCode = ParcelReader.readInt(parcel, value)
                        '\u0002' -> stringField2 = ParcelReader.readString(parcel, value)
                        '\u0003' -> arrayList = ParcelReader.readTypedList(
                            parcel,
                            value,
                            zam.CREATOR
                        )
                        else -> ParcelReader.skipUnknownField(parcel, value)
                    }
                }
                ParcelReader.finishHeader(parcel, dataEnd)
                return zal(versionCode, stringField2, arrayList)
            }
            11 -> {
                // Id 2 is an embedded block of raw parcel bytes rather than a nested object. Its
                // bytes are copied out unparsed and passed to SafeParcelResponse together with the
                // zan from id 3.
                val dataEnd: Int = ParcelReader.readHeader(parcel)
                var versionCode = 0
                var innerParcel: Parcel? = null
                var zanValue: zan? = null
                while (parcel.dataPosition() < dataEnd) {
                    val value = parcel.readInt()
                    when (value.toChar()) {
                        '\u0001' -> versionCode = ParcelReader.readInt(parcel, value)
                        '\u0002' -> {
                            // Copies the embedded parcel bytes into a parcel of their own
                            val size = ParcelReader.readParcelSize(parcel, value)
                            // The copy starts at the position readParcelSize leaves behind, so the
                            // order of these two calls must not change.
                            val start = parcel.dataPosition()
                            // A zero length gives a null inner parcel, and the outer position
                            // needs no move because there are no bytes to step over.
                            if (size == 0) {
                                innerParcel = null
                            } else {
                                // Parcel.obtain takes a parcel from the platform pool. It is
                                // handed to SafeParcelResponse and is not recycled in this method.
                                innerParcel = Parcel.obtain()
                                innerParcel.appendFrom(parcel, start, size)
                                // Moves the outer parcel past the copied bytes so the loop reads
                                // the next field header rather than data inside the copy. For
                                // example, start 120 with size 48 resumes reading at 168.
                                parcel.setDataPosition(start + size)
                            }
                        }
                        '\u0003' -> zanValue =
                            ParcelReader.readParcelable(parcel, value, zan.CREATOR) as zan?
                        else -> ParcelReader.skipUnknownField(parcel, value)
                    }
                }
                ParcelReader.finishHeader(parcel, dataEnd)
                return SafeParcelResponse(versionCode, innerParcel, zanValue)
            }
            12 -> {
                // The WakeLockEvent record uses ids 1, 2, 4 to 6, 8 and 10 to 18. Ids 3, 7 and 9
                // have no branch and are skipped like any other unknown id.
                val dataEnd: Int = ParcelReader.readHeader(parcel)
                var versionCode = 0
                var intField11 = 0
                var intField5 = 0
                var intField14 = 0
                var booleanField18 = false
                var stringField4: String? = null
                var stringList: ArrayList<String>? = null
                var stringField12: String? = null
                var stringField10: String? = null
                var stringField13: String? = null
                var stringField17: String? = null
                var longField2: Long = 0
                var longField8: Long = 0
                var longField16: Long = 0
                var floatField15: Float = 0.0f
                while (parcel.dataPosition() < dataEnd) {
                    val value = parcel.readInt()
                    when (value.toChar()) {
                        '\u0001' -> versionCode = ParcelReader.readInt(parcel, value)
                        '\u0002' -> longField2 = ParcelReader.readLong(parcel, value)
                        '\u0004' -> stringField4 = ParcelReader.readString(parcel, value)
                        '\u0005' -> intField5 = ParcelReader.readInt(parcel, value)
                        '\u0006' -> stringList = ParcelReader.readStringList(parcel, value)
                        '\b' -> longField8 = ParcelReader.readLong(parcel, value)
                        '\n' -> stringField10 = ParcelReader.readString(parcel, value)
                        '\u000b' -> intField11 = ParcelReader.readInt(parcel, value)
                        '\u000c' -> stringField12 = ParcelReader.readString(parcel, value)
                        '\r' -> stringField13 = ParcelReader.readString(parcel, value)
                        '\u000e' -> intField14 = ParcelReader.readInt(parcel, value)
                        '\u000f' -> floatField15 = ParcelReader.readFloat(parcel, value)
                        '\u0010' -> longField16 = ParcelReader.readLong(parcel, value)
                        '\u0011' -> stringField17 = ParcelReader.readString(parcel, value)
                        '\u0012' -> booleanField18 = ParcelReader.readBoolean(parcel, value)
                        else -> ParcelReader.skipUnknownField(parcel, value)
                    }
                }
                ParcelReader.finishHeader(parcel, dataEnd)
                // Arguments follow the constructor's parameter order, which interleaves ids; for
                // example, id 11 comes right after id 2. When changing this call, match each value
                // by parameter, not by id.
                return WakeLockEvent(
                    versionCode, longField2, intField11, stringField4, intField5,
                    stringList, stringField12, longField8, intField14,
                    stringField10, stringField13, floatField15, longField16,
                    stringField17, booleanField18
                )
            }
            13 -> {
                // No header here. A BadgeState.State is created with argument 0 and then filled by
                // a long fixed-order run of reads, so the sequence must match the writer field by
                // field.
                return BadgeState.State(0).apply {
                    // These assignments happen before any read. i, k, l, m and t are each assigned
                    // again from the parcel further down, so their final values come from the
                    // stream.
                    i = 255
                    k = -2
                    l = -2
                    m = -2
                    t = true
                    a = parcel.readInt()
                    // readSerializable gives back null for a value written as null, and the
                    // nullable cast keeps that null. A value of another type throws
                    // ClassCastException here.
                    b = parcel.readSerializable() as Int?
                    c = parcel.readSerializable() as Int?
                    d = parcel.readSerializable() as Int?
                    e = parcel.readSerializable() as Int?
                    f = parcel.readSerializable() as Int?
                    g = parcel.readSerializable() as Int?
                    h = parcel.readSerializable() as Int?
                    i = parcel.readInt()
                    // Strings and plain ints sit between the two runs of serializable reads. Each
                    // read has to keep its exact slot in the sequence.
                    j = parcel.readString()
                    k = parcel.readInt()
                    l = parcel.readInt()
                    m = parcel.readInt()
                    o = parcel.readString()
                    p = parcel.readString()
                    q = parcel.readInt()
                    // From here the reads are nullable Integers again, followed by a Boolean, a
                    // Locale and another Boolean. The assignment order C, A, B follows the stream,
                    // not the alphabet.
                    s = parcel.readSerializable() as Int?
                    u = parcel.readSerializable() as Int?
                    v = parcel.readSerializable() as Int?
                    w = parcel.readSerializable() as Int?
                    x = parcel.readSerializable() as Int?
                    y = parcel.readSerializable() as Int?
                    z = parcel.readSerializable() as Int?
                    C = parcel.readSerializable() as Int?
                    A = parcel.readSerializable() as Int?
                    B = parcel.readSerializable() as Int?
                    t = parcel.readSerializable() as Boolean?
                    n = parcel.readSerializable() as Locale?
                    D = parcel.readSerializable() as Boolean?
                }
            }
            14 -> {
                // Delegates to ParcelImpl's Parcel constructor.
                return ParcelImpl(parcel)
            }
            15 -> {
                // Reads ids 1 to 6: a version, a long, a string, two ints and a string. They are
                // passed to the constructor in id order.
                val dataEnd: Int = ParcelReader.readHeader(parcel)
                var versionCode = 0
                var intField4 = 0
                var intField5 = 0
                var longField2: Long = 0
                var stringField3: String? = null
                var stringField6: String? = null
                while (parcel.dataPosition() < dataEnd) {
                    val value = parcel.readInt()
                    when (value.toChar()) {
                        '\u0001' -> versionCode = ParcelReader.readInt(parcel, value)
                        '\u0002' -> longField2 = ParcelReader.readLong(parcel, value)
                        '\u0003' -> stringField3 = ParcelReader.readString(
                            parcel,
                            value
                        )
                        '\u0004' -> intField4 = ParcelReader.readInt(parcel, value)
                        '\u0005' -> intField5 = ParcelReader.readInt(parcel, value)
                        '\u0006' -> stringField6 = ParcelReader.readString(
                            parcel,
                            value
                        )
                        else -> ParcelReader.skipUnknownField(parcel, value)
                    }
                }
                ParcelReader.finishHeader(parcel, dataEnd)
                return AccountChangeEvent(versionCode, longField2, stringField3, intField4, intField5, stringField6)
            }
            16 -> {
                // Id 2 is an int, id 3 a string and id 4 a nested Account read with
                // Account.CREATOR. The constructor takes them in id order after the version.
                val dataEnd: Int = ParcelReader.readHeader(parcel)
                var versionCode = 0
                var stringField3: String? = null
                var account: Account? = null
                var intField2 = 0
                while (parcel.dataPosition() < dataEnd) {
                    val value = parcel.readInt()
                    when (value.toChar()) {
                        '\u0001' -> versionCode = ParcelReader.readInt(parcel, value)
                        '\u0002' -> intField2 = ParcelReader.readInt(parcel, value)
                        '\u0003' -> stringField3 = ParcelReader.readString(parcel, value)
                        '\u0004' -> account =
                            ParcelReader.readParcelable(parcel, value, Account.CREATOR) as Account?
                        else -> ParcelReader.skipUnknownField(parcel, value)
                    }
                }
                ParcelReader.finishHeader(parcel, dataEnd)
                return AccountChangeEventsRequest(versionCode, intField2, stringField3, account)
            }
            17 -> {
                // Holds only a version and a typed list of AccountChangeEvent. If id 2 is absent,
                // the list stays null.
                val dataEnd: Int = ParcelReader.readHeader(parcel)
                var versionCode = 0
                var events: ArrayList<AccountChangeEvent>? = null
                while (parcel.dataPosition() < dataEnd) {
                    val value = parcel.readInt()
                    when (value.toChar()) {
                        '\u0001' -> versionCode = ParcelReader.readInt(parcel, value)
                        '\u0002' -> events = ParcelReader.readTypedList(
                            parcel,
                            value,
                            AccountChangeEvent.CREATOR
                        )
                        else -> ParcelReader.skipUnknownField(parcel, value)
                    }
                }
                ParcelReader.finishHeader(parcel, dataEnd)
                return AccountChangeEventsResponse(versionCode, events)
            }
            18 -> {
                val dataEnd: Int = ParcelReader.readHeader(parcel)
                var versionCode = 0
                var noExpiry = false
                var isDisabled = false
                var stringField2: String? = null
                // Id 3 is read with readNullableLong into a Long?, so when that field is absent
                // the value passed on is null rather than 0.
                var longField3: Long? = null
                var stringList: ArrayList<String>? = null
                var stringField7: String? = null
                while (parcel.dataPosition() < dataEnd) {
                    val value = parcel.readInt()
                    when (value.toChar()) {
                        '\u0001' -> versionCode = ParcelReader.readInt(parcel, value)
                        '\u0002' -> stringField2 = ParcelReader.readString(parcel, value)
                        '\u0003' -> longField3 = ParcelReader.readNullableLong(
                            parcel,
                            value
                        )
                        '\u0004' -> noExpiry =
                            ParcelReader.readBoolean(parcel, value)
                        '\u0005' -> isDisabled =
                            ParcelReader.readBoolean(parcel, value)
                        '\u0006' -> stringList =
                            ParcelReader.readStringList(parcel, value)
                        '\u0007' -> stringField7 = ParcelReader.readString(parcel, value)
                        else -> ParcelReader.skipUnknownField(parcel, value)
                    }
                }
                ParcelReader.finishHeader(parcel, dataEnd)
                return TokenData(versionCode, stringField2, longField3, noExpiry, isDisabled, stringList, stringField7)
            }
            19 -> {
                // Reads a name string and resolves it with Transport.fromString.
                // TransportException is wrapped in RuntimeException, so a name fromString rejects
                // makes this call throw instead of returning a value.
                val name = parcel.readString()
                return try {
                    Transport.fromString(name)
                } catch (e: TransportException) {
                    throw RuntimeException(e)
                }
            }
            20 -> {
                var frontMatter: FrontMatter? = null
                // Presence flag: any nonzero int means a FrontMatter follows and is decoded by
                // FrontMatter.CREATOR. Zero means null, and nothing more is read for it.
                if (parcel.readInt() != 0) {
                    frontMatter = FrontMatter.CREATOR.createFromParcel(parcel) as FrontMatter
                }
                // ArticleList is built with its no-argument constructor. The front matter is the
                // only value taken from the parcel.
                val articleList = ArticleList()
                articleList.frontMatter = frontMatter
                return articleList
            }
            21 -> {
                var imageSharp: ImageSharp? = null
                // Same presence-flag pattern as branch 20, this time for an optional ImageSharp
                // passed to Banner.
                if (parcel.readInt() != 0) {
                    imageSharp = ImageSharp.CREATOR.createFromParcel(parcel) as ImageSharp
                }
                return Banner(imageSharp)
            }
            22 -> {
                // One string, passed directly to Fixed.
                return Fixed(parcel.readString())
            }
            23 -> {
                // The first string comes before the Banner flag, so it has to be read first. The
                // rest are read inline in the constructor call, and Kotlin evaluates arguments
                // left to right, so they consume the parcel in argument order: two strings, two
                // string lists, then one more string.
                val first = parcel.readString()
                var banner: Banner? = null
                if (parcel.readInt() != 0) {
                    banner = Banner.CREATOR.createFromParcel(parcel) as Banner
                }
                return FrontMatter(
                    first, banner, parcel.readString(), parcel.readString(),
                    parcel.createStringArrayList(), parcel.createStringArrayList(), parcel.readString()
                )
            }
            24 -> {
                var fixed: Fixed? = null
                // Presence flag, then an optional Fixed decoded by Fixed.CREATOR. A zero flag
                // passes null to ImageSharp.
                if (parcel.readInt() != 0) {
                    fixed = Fixed.CREATOR.createFromParcel(parcel) as Fixed
                }
                return ImageSharp(fixed)
            }
            25 -> {
                // Same name-to-value pattern as branch 19, resolving through Attachment.fromString
                // and wrapping AttachmentException in RuntimeException.
                try {
                    return Attachment.fromString(parcel.readString())
                } catch (e: AttachmentException) {
                    throw RuntimeException(e)
                }
            }
            26 -> {
                // Single-field record: only id 1 is read, as a boolean. Every other id is skipped,
                // and if id 1 is absent the value stays false.
                var isExpanded = false
                val dataEnd: Int = ParcelReader.readHeader(parcel)
                while (parcel.dataPosition() < dataEnd) {
                    val value = parcel.readInt()
                    if (value.toChar() != '\u0001') {
                        ParcelReader.skipUnknownField(parcel, value)
                    } else {
                        isExpanded = ParcelReader.readBoolean(parcel, value)
                    }
                }
                ParcelReader.finishHeader(parcel, dataEnd)
                return zzz(isExpanded)
            }
            27 -> {
                // Same single-field shape with a long at id 1, which defaults to 0 when absent.
                var productId = 0L
                val dataEnd: Int = ParcelReader.readHeader(parcel)
                while (parcel.dataPosition() < dataEnd) {
                    val value = parcel.readInt()
                    if (value.toChar() != '\u0001') {
                        ParcelReader.skipUnknownField(parcel, value)
                    } else {
                        productId = ParcelReader.readLong(parcel, value)
                    }
                }
                ParcelReader.finishHeader(parcel, dataEnd)
                return zzab(productId)
            }
            28 -> {
                // Same single-field shape again, with a boolean at id 1 that defaults to false.
                var flag = false
                val dataEnd: Int = ParcelReader.readHeader(parcel)
                while (parcel.dataPosition() < dataEnd) {
                    val value = parcel.readInt()
                    if (value.toChar() != '\u0001') {
                        ParcelReader.skipUnknownField(parcel, value)
                    } else {
                        flag = ParcelReader.readBoolean(parcel, value)
                    }
                }
                ParcelReader.finishHeader(parcel, dataEnd)
                return zzad(flag)
            }
            else -> {
                // Covers index 29 and any index outside 0 to 28. It reads the same single boolean
                // field at id 1 before building GoogleThirdPartyPaymentExtension.
                var isFinished = false
                val dataEnd: Int = ParcelReader.readHeader(parcel)
                while (parcel.dataPosition() < dataEnd) {
                    val value = parcel.readInt()
                    if (value.toChar() != '\u0001') {
                        ParcelReader.skipUnknownField(parcel, value)
                    } else {
                        isFinished = ParcelReader.readBoolean(parcel, value)
                    }
                }
                ParcelReader.finishHeader(parcel, dataEnd)
                return GoogleThirdPartyPaymentExtension(isFinished)
            }
        }
    }

    /**
     * Builds an array for the same index mapping as createFromParcel, so the two when blocks must
     * list the same types in the same order. A new type has to be added to both, at the same
     * index.
     */
    override fun newArray(size: Int): Array<Any?> {
        // Each typed array is returned as Array<Any?>. JVM arrays are covariant, so the cast
        // succeeds while the runtime element type stays the real one, and storing a value of
        // another type in the array throws ArrayStoreException.
        @Suppress("UNCHECKED_CAST")
        return when (typeIndex) {
            // The size passes through unchanged and every slot starts as null. A negative size
            // makes arrayOfNulls throw.
            0 -> arrayOfNulls<zak>(size)
            1 -> arrayOfNulls<Address>(size)
            2 -> arrayOfNulls<DownloadRequest>(size)
            3 -> arrayOfNulls<FavaDiagnosticsEntity>(size)
            4 -> arrayOfNulls<Requirements>(size)
            5 -> arrayOfNulls<zaa>(size)
            6 -> arrayOfNulls<StringToIntConverter>(size)
            7 -> arrayOfNulls<zac>(size)
            8 -> arrayOfNulls<zam>(size)
            9 -> arrayOfNulls<zan>(size)
            10 -> arrayOfNulls<zal>(size)
            11 -> arrayOfNulls<SafeParcelResponse>(size)
            12 -> arrayOfNulls<WakeLockEvent>(size)
            13 -> arrayOfNulls<BadgeState.State>(size)
            14 -> arrayOfNulls<ParcelImpl>(size)
            15 -> arrayOfNulls<AccountChangeEvent>(size)
            16 -> arrayOfNulls<AccountChangeEventsRequest>(size)
            17 -> arrayOfNulls<AccountChangeEventsResponse>(size)
            18 -> arrayOfNulls<TokenData>(size)
            19 -> arrayOfNulls<Transport>(size)
            20 -> arrayOfNulls<ArticleList>(size)
            21 -> arrayOfNulls<Banner>(size)
            22 -> arrayOfNulls<Fixed>(size)
            23 -> arrayOfNulls<FrontMatter>(size)
            24 -> arrayOfNulls<ImageSharp>(size)
            25 -> arrayOfNulls<Attachment>(size)
            26 -> arrayOfNulls<zzz>(size)
            27 -> arrayOfNulls<zzab>(size)
            28 -> arrayOfNulls<zzad>(size)
            else -> arrayOfNulls<GoogleThirdPartyPaymentExtension>(size)
        } as Array<Any?>
    }
}
