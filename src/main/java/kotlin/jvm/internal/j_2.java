package kotlin.jvm.internal;

/**
 * Null check of a parameter, as Kotlin's own Intrinsics makes it.
 */
public final class j_2 {
    private j_2() {
    }

    /** Throws NullPointerException naming [paramName] when [value] is null. */
    public static void f(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }
}
