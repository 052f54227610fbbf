package listener2;

/**
 * Marker type that camera listeners share; it declares no members.
 */
public interface RandomSource {
}
