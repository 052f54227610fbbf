package cd;

import installation.store.InstallationEntry;
import installation.store.c_2;

/**
 * Builder of an InstallationEntry: b id, c registration status, f auth token, d refresh token,
 * e token lifetime, g token creation time (seconds), a_4 error text. Status and both times are
 * required.
 */
public final class f_2 {
    public String a_4;
    public String b;
    public c_2 c;
    public String d;
    public Long e;
    public String f;
    public Long g;

    /** Sets the registration status. */
    public final f_2 b(c_2 status) {
        if (status == null) {
            throw new NullPointerException("Null registrationStatus");
        }
        this.c = status;
        return this;
    }

    public final InstallationEntry a() {
        String missing = "";
        if (this.c == null) {
            missing = missing + " registrationStatus";
        }
        if (this.e == null) {
            missing = missing + " expiresInSecs";
        }
        if (this.g == null) {
            missing = missing + " tokenCreationEpochInSecs";
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:" + missing);
        }
        return new InstallationEntry(this.b, this.c, this.f, this.d, this.e, this.g, this.a_4);
    }
}
