package androidx.datastore.preferences.protobuf;

/**
 * Protocol-buffer size helpers.
 */
public final class l_2 {
    private l_2() {
    }

    /** Bytes a value takes as an unsigned 32-bit varint (1 to 5). */
    public static int M(int value) {
        if ((value & (~0 << 7)) == 0) {
            return 1;
        }
        if ((value & (~0 << 14)) == 0) {
            return 2;
        }
        if ((value & (~0 << 21)) == 0) {
            return 3;
        }
        if ((value & (~0 << 28)) == 0) {
            return 4;
        }
        return 5;
    }
}
