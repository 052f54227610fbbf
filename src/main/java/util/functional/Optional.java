/*
 * Base for a value that may be absent; subclasses report whether a value is present and return it.
 */
package util.functional;

import java.io.Serializable;

public abstract class Optional implements Serializable {
    private static final long serialVersionUID = 0;

    public abstract boolean isPresent();

    public abstract Object get();
}
