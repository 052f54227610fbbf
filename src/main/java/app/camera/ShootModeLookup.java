/*
 * Turns an int back into the CameraMode constant with that ordinal by scanning values() in order.
 * Any ordinal outside 0 to length - 1 raises NoSuchElementException rather than
 * ArrayIndexOutOfBoundsException.
 */
package app.camera;

import java.util.NoSuchElementException;

public final class ShootModeLookup {
    public static CameraMode fromOrdinal(int ordinal) {
        CameraMode captureModeType;
        CameraMode[] values = CameraMode.values();
        int length = values.length;
        int index = 0;
        while (true) {
            // Running past the end leaves null, which marks "not found" for the check below.
            if (index >= length) {
                captureModeType = null;
                break;
            }
            captureModeType = values[index];
            if (captureModeType.ordinal() == ordinal) {
                break;
            }
            index++;
        }
        CameraMode found = captureModeType;
        if (found != null) {
            return found;
        }
        // Example: with three modes, fromOrdinal(3) or fromOrdinal(-1) ends up here.
        StringBuilder message = new StringBuilder("Array contains no element matching the predicate.");
        throw new NoSuchElementException(message.toString());
    }
}
