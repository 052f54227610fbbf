/*
 * Holds a security Provider field that stays null; both constructors ignore their argument.
 */
package app.ui.action;

import java.security.Provider;

public class ProviderHolder {

    public final Provider provider = null;

    public ProviderHolder() {
        this(0);
    }

    public ProviderHolder(int options) {}
}
