/*
 * A ToggleState that holds the given boolean and adds no fields or behavior of its own.
 */
package app.frame;

public final class RegionConfig extends ToggleState {

    public RegionConfig(boolean value) {
        super(value);
    }
}
