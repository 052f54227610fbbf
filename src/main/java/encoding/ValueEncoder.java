/*
 * Contract for writing bare booleans and strings, each call returning a ValueEncoder.
 */
package encoding;

import java.io.IOException;

public interface ValueEncoder {
    ValueEncoder encodeBoolean(boolean z) throws IOException;

    ValueEncoder encodeString(String str) throws IOException;
}
