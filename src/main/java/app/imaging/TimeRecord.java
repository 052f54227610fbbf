/*
 * Immutable pair of long start and end values with value equality: two records are equal exactly
 * when both fields match, and the hash combines both fields.
 */
package app.imaging;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TimeRecord {
    public final long start;
    public final long end;

    public TimeRecord(long start, long end) {
        this.start = start;
        this.end = end;
    }

    @NotNull
    @Override
    public final String toString() {
        return "TimeRecord(start=" + this.start + ", end=" + this.end + ')';
    }

    @Override
    public final int hashCode() {
        // Example: start 1, end 2 gives 1 * 31 + 2 = 33, so equal records always hash alike.
        return (Long.hashCode(this.start) * 31) + Long.hashCode(this.end);
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TimeRecord)) {
            return false;
        }
        TimeRecord that = (TimeRecord) other;
        return this.start == that.start && this.end == that.end;
    }
}
