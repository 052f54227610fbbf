/*
 * Storage state keys whose toString returns a lowercase key rather than the constant name; for
 * example, FREE_UD yields "free".
 */
package app.device;

public enum StorageType {
    FREE_SD("free_sd"), FREE_UD("free"), MOUNTED("mounted");

    private final String value;

    StorageType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
