package com.google.android.gms.internal.play_billing;

/**
 * Immutable byte sequence (ByteString-like): c(index) reads one byte, e() gives the length.
 */
public final class i1_2 {
    private final byte[] bytes;

    public i1_2(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public byte c(int index) {
        return bytes[index];
    }

    public int e() {
        return bytes.length;
    }
}
