package app.hash;

/**
 * Steps of the usual field-by-field hashCode: each field's hash is added to the running result,
 * which is then multiplied by the prime.
 */
public final class HashHelper {
    private HashHelper() {
    }

    /** (result + hash(value)) * prime. */
    public static int combine(int value, int result, int prime) {
        return (result + Integer.hashCode(value)) * prime;
    }

    /** (result + hash(value)) * prime for a boolean field. */
    public static int hashWithBoolean(int result, int prime, boolean value) {
        return (result + Boolean.hashCode(value)) * prime;
    }
}
