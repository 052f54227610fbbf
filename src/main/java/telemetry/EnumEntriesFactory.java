package telemetry;

import android.media.MediaCodecInfo;

import java.util.Arrays;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Builds the entries list of an enum from its values() array (the same list Kotlin's
 * enumEntries gives), under the several names the enums call it by; also describes a codec.
 */
public final class EnumEntriesFactory {

    private EnumEntriesFactory() {
    }

    public static <E extends Enum<E>> EnumEntries<E> entriesOf(E[] values) {
        return EnumEntriesKt.enumEntries(values);
    }

    public static <E extends Enum<E>> EnumEntries<E> enumEntries(E[] values) {
        return EnumEntriesKt.enumEntries(values);
    }

    public static <E extends Enum<E>> EnumEntries<E> of(E[] values) {
        return EnumEntriesKt.enumEntries(values);
    }

    public static <E extends Enum<E>> EnumEntries<E> create(E[] values) {
        return EnumEntriesKt.enumEntries(values);
    }

    /** The codec's name and the media types it handles. */
    public static String describe(MediaCodecInfo codecInfo) {
        return codecInfo.getName() + " " + Arrays.toString(codecInfo.getSupportedTypes());
    }
}
