/*
 * Base class holding one public enabled flag, which each subclass sets through the constructor.
 */
package app.frame;

public abstract class ToggleState {
    public boolean enabled;

    public ToggleState(boolean z) {
        this.enabled = z;
    }
}
