// The rest of SubtitleDecoderFactory: roles that are R8-merged copies of media3's (a SampleStream that
// reads only the end of stream: readData/skipData/isReady/flush; DefaultSubtitleParserFactory: getCueType/
// createSubtitleDecoder/isSubtitleMimeType), Firebase components' (wrapComponents: a ComponentRegistrar
// processor that wraps each named factory in TaskDispatcher kind 15), GMS measurement's (getFlagValue: the
// phenotype flags of kinds 5-12 and else) and a NetworkInfo predicate's (isNetworkInfoOrNull) own code; no
// project code creates them (only kinds 4 and 21, and the companion, are used) and the served libraries hold
// the originals. They wait here. The class header lost the supertypes only they implement:
// ValueCallback, AlbumPreviewFragment, CalibrationPoint, WatermarkAlign, ParserFactory. Original header line:
public class SubtitleDecoderFactory(@JvmField val kind: Int) : LazyMap, ValueCallback, AlbumPreviewFragment, CalibrationPoint, WatermarkAlign, ParserFactory, SourceInitializer,

import android.net.NetworkInfo
import androidx.media3.common.Format
import app.camera.delegate.CameraDelegate
import app.dispatch.TaskDispatcher
import app.task.CalibrationPoint
import callback.ValueCallback
import com.google.android.gms.internal.measurement.ca_2
import com.google.android.gms.internal.measurement.da_2
import com.google.android.gms.internal.measurement.ea
import com.google.android.gms.internal.measurement.fa_2
import com.google.android.gms.internal.measurement.ga_2
import com.google.android.gms.internal.measurement.ha_2
import com.google.android.gms.internal.measurement.l7_2
import com.google.android.gms.internal.measurement.m7
import com.google.android.gms.internal.measurement.n7_2
import com.google.android.gms.internal.measurement.o8_2
import com.google.android.gms.internal.measurement.q7_2
import com.google.android.gms.internal.measurement.q8_2
import com.google.android.gms.internal.measurement.r8_2
import com.google.android.gms.internal.measurement.s7_2
import com.google.android.gms.internal.measurement.t7_2
import com.google.android.gms.internal.measurement.w7_2
import com.google.android.gms.internal.measurement.x4_2
import com.google.android.gms.internal.measurement.y7_2
import com.google.android.gms.internal.measurement.z7_2
import com.google.firebase.components.ComponentRegistrar
import component.ComponentEntry
import decoder.InputBuffer
import dvb.DvbParser
import frame.FrameDataRepo
import media.AlbumPreviewFragment
import pool.ArrayPool
import ssa.SsaParser
import stream.WatermarkAlign
import subrip.SubripParser
import subtitle.ParserFactory
import subtitle.SubtitleParser
import ttml.TtmlParser
import tx3g.Tx3gParser
    /**
     * Every read reports the end of the stream. Flag 4 is media3's end-of-stream buffer flag and
     * -4 is its buffer-read result, so the caller gets one buffer that ends the stream and has no
     * data written into it. formatHolder and flags are ignored.
     */
    override fun readData(formatHolder: x4_2?, buffer: InputBuffer, flags: Int): Int {
        buffer.flags = 4
        return -4
    }

    /**
     * The stream never holds samples, so nothing is skipped and 0 is returned for any positionUs.
     */
    override fun skipData(positionUs: Long): Int {
        return 0
    }

    /**
     * A read never waits, because it answers end of stream at once, so the stream is always ready.
     */
    override fun isReady(): Boolean {
        return true
    }

    /**
     * The stream keeps no buffered state, so flushing has nothing to reset.
     */
    override fun flush() {
    }

    /**
     * Maps the sample MIME type to a cue type. SSA, SubRip, TTML and WebVTT give 1, and tx3g,
     * MP4-embedded VTT, DVB and PGS give 2; for example "application/pgs" returns 2. A null or
     * unlisted type reaches the else branch and throws IllegalArgumentException, so callers check
     * isSubtitleMimeType first.
     */
    override fun getCueType(format: Format): Int {
        when (format.sampleMimeType) {
            "text/x-ssa", "application/x-subrip", "application/ttml+xml" -> return 1
            "application/x-quicktime-tx3g", "application/x-mp4-vtt", "application/dvbsubs", "application/pgs" -> return 2
            "text/vtt" -> {
                return 1
            }
            else -> throw IllegalArgumentException("Unsupported MIME type: " + format.sampleMimeType)
        }
    }

    /**
     * Picks a parser for the same eight MIME types that getCueType and isSubtitleMimeType accept.
     * The three methods must stay in step, so adding a type means changing all three. The DVB, SSA
     * and tx3g parsers receive the format's initialization data. The other five are built from
     * fixed arguments or none.
     */
    override fun createSubtitleDecoder(format: Format): SubtitleParser {
        val mimeType = format.sampleMimeType
        val initialData = format.initializationData
        when (mimeType) {
            "application/dvbsubs" -> return DvbParser(initialData)
            "application/pgs" -> return FrameDataRepo(12, false)
            "application/x-mp4-vtt" -> return CameraDelegate(0.toByte(), 25)
            "text/x-ssa" -> return SsaParser(initialData)
            "application/x-subrip" -> return SubripParser()
            "application/ttml+xml" -> return TtmlParser()
            "text/vtt" -> return ArrayPool(19)
            "application/x-quicktime-tx3g" -> return Tx3gParser(initialData)
            else -> throw IllegalArgumentException("Unsupported MIME type: $mimeType")
        }
    }

    /**
     * True only for the eight types the two methods above handle. A null sampleMimeType is unequal
     * to each of them and gives false, so a true result means neither method reaches its
     * unsupported-type exception.
     */
    override fun isSubtitleMimeType(format: Format): Boolean {
        return (format.sampleMimeType == "text/x-ssa" || format.sampleMimeType == "text/vtt") || (format.sampleMimeType == "application/x-mp4-vtt") ||
                (format.sampleMimeType == "application/x-subrip") || (format.sampleMimeType == "application/x-quicktime-tx3g") || (format.sampleMimeType == "application/pgs") || (format.sampleMimeType == "application/dvbsubs") || (format.sampleMimeType == "application/ttml+xml")
    }

    // Components that have a name get their factory wrapped; the rest pass through unchanged.
    fun wrapComponents(componentRegistrar: ComponentRegistrar): MutableList<ComponentEntry> {
        val arrayList = ArrayList<ComponentEntry>()
        // The cast means each element must be a ComponentEntry. An element of any other type
        // throws ClassCastException as the loop reads it.
        for (component in componentRegistrar.components as List<ComponentEntry>) {
            var wrapped = component

            val name = wrapped.name
            if (name != null) {
                // The replacement factory is TaskDispatcher kind 15, which holds the component's
                // name and the original entry.
                val factory = TaskDispatcher(15, name, wrapped)
                val type = wrapped.type
                val events = wrapped.events
                val interfaces = wrapped.interfaces
                val dependencies = wrapped.dependencies
                val instantiation = wrapped.instantiation

                // All other fields are copied into a fresh entry in constructor order: name,
                // interfaces, dependencies, instantiation, type, factory, events. Only the factory
                // differs from the original.
                wrapped = ComponentEntry(name, interfaces, dependencies, instantiation, type, factory, events)
            }
            arrayList.add(wrapped)
        }
        // The result has one entry per input component, in the same order.
        return arrayList
    }



    // Returns the measurement flag selected by kind.
    override fun getFlagValue(): Any? {
        // Each branch reads a holder's b field and casts it twice, which throws ClassCastException
        // if the holder is of another type. The result of that read is not used. The branch then
        // returns one flag cast to its kind's type: Long for 5 and 9, Int for 10, String? for 11,
        // and Boolean for the rest.
        when (kind) {
            5 -> {
                q7_2.b.get() as t7_2 as s7_2

                return s7_2.a.a() as Long
            }
            6 -> {
                da_2.b.get() as ca_2 as fa_2

                return fa_2.b.a() as Boolean
            }
            7 -> {
                l7_2.b.get() as n7_2 as m7

                return m7.a.a() as Boolean
            }
            8 -> {
                w7_2.b.get() as z7_2 as y7_2

                return y7_2.b.a() as Boolean
            }
            9 -> {
                q7_2.b.get() as t7_2 as s7_2

                return s7_2.X.a() as Long
            }
            10 -> {
                q7_2.b.get() as t7_2 as s7_2

                // toInt keeps only the low 32 bits of the stored Long, so 4294967297 becomes 1.
                return (s7_2.s.a() as Long).toInt()
            }
            11 -> {
                q7_2.b.get() as t7_2 as s7_2

                return s7_2.e0.a() as String?
            }
            12 -> {
                o8_2.b.get() as r8_2 as q8_2

                return q8_2.c.a() as Boolean
            }
            else -> {
                ea.b.get() as ha_2 as ga_2

                return ga_2.e.a() as Boolean
            }
        }
    }

    /**
     * True for any NetworkInfo and for null, and false for every other object.
     */
    public override fun isNetworkInfoOrNull(o: Any?): Boolean {
        return o is NetworkInfo || o == null
    }
