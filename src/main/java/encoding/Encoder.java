/*
 * Extends Annotated and declares no members of its own.
 */
package encoding;

public interface Encoder extends Annotated {
}
