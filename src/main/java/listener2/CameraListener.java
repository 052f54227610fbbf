/*
 * Adds no methods of its own; it only extends RandomSource.
 */
package listener2;

public interface CameraListener extends RandomSource {
}
