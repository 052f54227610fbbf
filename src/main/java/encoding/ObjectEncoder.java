/*
 * Contract for encoding long or object values under a field descriptor. Each call returns an
 * ObjectEncoder, so calls can be chained.
 */
package encoding;

import java.io.IOException;

public interface ObjectEncoder {

    ObjectEncoder encodeLong(FieldDescriptor fieldDescriptor, long j) throws IOException;

    ObjectEncoder encodeObject(FieldDescriptor fieldDescriptor, Object obj) throws IOException;
}
