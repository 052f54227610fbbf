/*
 * Holds a code, a value and an expiry time, tagged by an int kind that each constructor fixes: 0
 * for the URL form, 1 for the code-only form.
 */
package valuedata;

import java.net.URL;

public final class ValueData {

    public int code;
    public Object value;

    public long expireTime;

    public final int kind;

    public ValueData(int kind) {
        this.kind = kind;
    }

    public ValueData(int code, URL urls, long expire) {
        this.kind = 0;
        this.code = code;
        this.value = urls;
        this.expireTime = expire;
    }

    public ValueData(int code, long expire) {
        this.kind = 1;
        this.code = code;
        this.expireTime = expire;
    }

    @Override
    public String toString() {
        // Only kind 3 gets a field listing; kinds 0, 1 and others print Object's default identity
        // text.
        switch (kind) {
            case 0:
                return super.toString();
            case 3:
                return "ValueData{" +
                        "value='" + value + '\'' +
                        ", code=" + code +
                        ", expired=" + expireTime + '}';
            default:
                return super.toString();
        }
    }
}
