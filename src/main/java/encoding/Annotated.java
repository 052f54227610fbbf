package encoding;

/** Base of the encoding types; it declares no members. */
public interface Annotated {
}
