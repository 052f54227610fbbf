/*
 * Fixed network limits held as ints and read through getValue: both HTTP timeouts are 60000 and
 * the read byte count is 1024.
 */
package app.device;

public enum NetworkLimit {
    HTTP_CONNECT_TIMEOUT(60000),
    HTTP_READ_TIMEOUT(60000),
    READ_BYTE(1024);

    private final int value;

    NetworkLimit(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
