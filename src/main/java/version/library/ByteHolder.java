package version.library;

/**
 * Merged class: one type for several roles, picked by the int kind given at construction (the
 * callers build it as ByteHolder(kind) or ByteHolder(kind, target)).
 */
public final class ByteHolder {
    public final int kind;
    public final Object target;

    public ByteHolder(int kind) {
        this(kind, null);
    }

    public ByteHolder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
