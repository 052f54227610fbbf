/*
 * Writes and reads a Parcel as a run of chunks, each headed by two ints, a size and then a key.
 * The size spans from the start of the header to the start of the next chunk. startChunk reserves
 * the size slot as 0, records where it is, and fills it in when the following chunk starts.
 * skipToKey walks the headers forward from the read cursor. createChild opens a nested writer over
 * the current chunk's body that shares the caches and indents the prefix by two spaces.
 */
package app.media;

import android.os.Parcel;
import android.util.SparseIntArray;

import collection.ValueMap;

import app.text.StringUtils;

public final class ParcelChunkWriter extends ChunkWriter {
    public final Parcel parcel;
    public final int startPosition;
    public final int endPosition;
    /**
     * Read cursor: the offset of the next chunk header that skipToKey has not yet read.
     */
    public int position;
    /**
     * Key of the last header read, or -1 before any read.
     */
    public int currentKey;
    public final String prefix;
    /**
     * Maps each started key to the offset of its size slot.
     */
    public final SparseIntArray offsets = new SparseIntArray();
    /**
     * Key of the most recently started chunk, or -1 if none is open.
     */
    public int chunkIndex;

    public ParcelChunkWriter(Parcel parcel) {
        // Covers the parcel from its current data position to its data size, with an empty prefix
        // and fresh caches.
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ValueMap(), new ValueMap(), new ValueMap());
    }

    public ParcelChunkWriter(Parcel parcel, int startPosition, int endPosition, String prefix, ValueMap firstCache, ValueMap secondCache, ValueMap thirdCache) {
        super(firstCache, secondCache, thirdCache);
        this.chunkIndex = -1;
        this.currentKey = -1;
        this.parcel = parcel;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.position = startPosition;
        this.prefix = prefix;
    }

    @Override
    public final ParcelChunkWriter createChild() {
        Parcel parcel = this.parcel;
        int dataPosition = parcel.dataPosition();
        int i = this.position;
        // Until a header has been read, the child's end is this writer's end. Otherwise it ends at
        // the next chunk's start, so the child reads only the body after the last key read.
        if (i == this.startPosition) {
            i = this.endPosition;
        }
        String childPrefix = StringUtils.appendTwoStrings(new StringBuilder(), this.prefix, "  ");
        ParcelChunkWriter child = new ParcelChunkWriter(parcel, dataPosition, i, childPrefix, this.firstCache, this.secondCache, this.thirdCache);
        return child;
    }

    // Walks the chunk headers (size, key) until the key is found or passed
    @Override
    public final boolean skipToKey(int key) {
        while (true) {
            if (this.position >= this.endPosition) {
                if (this.currentKey == key) {
                    return true;
                }
                return false;
            } else if (this.currentKey == key) {
                return true;
            } else {
                // Keys are ordered as decimal strings, so "10" sorts before "9". A current key of
                // 12 with a wanted key of 3 keeps scanning.
                if (String.valueOf(this.currentKey).compareTo(String.valueOf(key)) > 0) {
                    return false;
                }
                int chunkStart = this.position;
                Parcel parcel = this.parcel;
                parcel.setDataPosition(chunkStart);
                int readInt = parcel.readInt();
                this.currentKey = parcel.readInt();
                // After a header is read, the parcel sits just past the key, at the chunk body.
                // For example, a header at 100 with size 20 moves the cursor to 120.
                this.position += readInt;
            }
        }
    }

    // Closes the previous chunk by writing its size, then starts a new one
    @Override
    public final void startChunk(int key) {
        int previousIndex = this.chunkIndex;
        SparseIntArray sparseIntArray = this.offsets;
        Parcel parcel = this.parcel;
        // Within this class, a chunk's size is written only when the next chunk starts.
        if (previousIndex >= 0) {
            int chunkStart = sparseIntArray.get(previousIndex);
            int dataPosition = parcel.dataPosition();
            parcel.setDataPosition(chunkStart);
            // The size counts the eight header bytes plus the body, matching how skipToKey
            // advances.
            parcel.writeInt(dataPosition - chunkStart);
            parcel.setDataPosition(dataPosition);
        }
        this.chunkIndex = key;
        sparseIntArray.put(key, parcel.dataPosition());
        parcel.writeInt(0);
        parcel.writeInt(key);
    }
}
