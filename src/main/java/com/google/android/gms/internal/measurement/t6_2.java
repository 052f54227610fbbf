package com.google.android.gms.internal.measurement;

import android.opengl.GLES20;
import android.util.Log;

/**
 * App-side static helpers that the minifier outlined into this package: log-line builders with
 * their null checks, linear interpolation, texture binding and a few arithmetic steps.
 */
public final class t6_2 {

    private t6_2() {
    }

    private static void checkNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    /** (end - start) * fraction + offset; with offset = start this is a linear interpolation. */
    public static float a(float end, float start, float fraction, float offset) {
        return (end - start) * fraction + offset;
    }

    /** One step of a counter that wraps at mod: ((a - b) - c) % mod. */
    public static int c(int a, int b, int c, int mod) {
        return ((a - b) - c) % mod;
    }

    /** Folds a string's hash into a running hash: (hash + s.hashCode()) * mult. */
    public static int d(int hash, int mult, String s) {
        return (hash + s.hashCode()) * mult;
    }

    /** The number followed by the suffix. */
    public static String f(long value, String suffix) {
        return value + suffix;
    }

    /** prefix followed by text. */
    public static String h(String prefix, String text) {
        return prefix + text;
    }

    /** tag (checked under tagName) followed by text. */
    public static String i(String tag, String tagName, String text) {
        checkNotNull(tag, tagName);
        return tag + text;
    }

    /** msg (checked under msgName) after tag and separator. */
    public static String j(String msg, String msgName, String tag, String separator, String text) {
        checkNotNull(msg, msgName);
        return tag + separator + text;
    }

    /** Appends value to builder, checks the text under msgName and prefixes the tag. */
    public static String k(StringBuilder builder, int value, String msgName, String tag) {
        builder.append(value);
        String msg = builder.toString();
        checkNotNull(msg, msgName);
        return tag + msg;
    }

    public static String k(StringBuilder builder, Object value, String msgName, String tag) {
        builder.append(value);
        String msg = builder.toString();
        checkNotNull(msg, msgName);
        return tag + msg;
    }

    /** Appends separator and text to builder and returns the whole line. */
    public static String m(StringBuilder builder, String separator, String text) {
        builder.append(separator);
        builder.append(text);
        return builder.toString();
    }

    /** Checks tag and msg under their names and starts a builder with the prefix. */
    public static StringBuilder p(String tag, String tagName, String msg, String msgName, String prefix) {
        checkNotNull(tag, tagName);
        checkNotNull(msg, msgName);
        StringBuilder builder = new StringBuilder();
        builder.append(prefix);
        return builder;
    }

    /** Makes texture unit base + unit active and binds texture to target on it. */
    public static void s(int unit, int base, int target, int texture) {
        GLES20.glActiveTexture(base + unit);
        GLES20.glBindTexture(target, texture);
    }

    /** Logs a warning made of the message followed by the value. */
    public static void u(int value, String message) {
        Log.w("WavHeaderReader", message + value);
    }
}
