/*
 * Holds one persisted installation record as an immutable value: the installation id, a c_2
 * registration status, the auth and refresh tokens, the token lifetime and creation time in
 * seconds, and an error string. toBuilder copies every field into a fresh f_2, so a changed copy
 * can be made without touching this entry. equals, hashCode and toString all cover the same seven
 * fields, so two entries with equal fields behave as the same key in hash maps and sets.
 */
package installation.store;

import app.text.StringUtils;

import cd.f_2;
import installation.store.c_2;

public final class InstallationEntry {
    public static final int DEFAULT_VALUE = 0;
    public final String authToken;
    public final String fisError;
    public final String installationId;
    public final String refreshToken;
    public final c_2 registrationStatus;
    public final long tokenCreationEpochSecs;
    public final long expiresInSecs;

    static {
        // Builds a default entry; the result is not kept.
        f_2 builder = new f_2();
        builder.g = 0L;
        builder.b(c_2.ATTEMPT_MIGRATION);
        builder.e = 0L;
        builder.a();
    }

    /**
     * Stores the arguments as given, with no checks. registrationStatus must be non-null, because
     * equals and hashCode call methods on it directly.
     */
    public InstallationEntry(String installationId, c_2 registrationStatus, String authToken, String refreshToken, long expiresInSecs, long tokenCreationEpochSecs, String fisError) {
        this.installationId = installationId;
        this.registrationStatus = registrationStatus;
        this.authToken = authToken;
        this.refreshToken = refreshToken;
        this.expiresInSecs = expiresInSecs;
        this.tokenCreationEpochSecs = tokenCreationEpochSecs;
        this.fisError = fisError;
    }

    /**
     * Each field maps to one builder field. The builder is new on every call, so changes made to
     * it never reach this entry.
     */
    public final f_2 toBuilder() {
        f_2 builder = new f_2();
        builder.b = this.installationId;
        builder.c = this.registrationStatus;
        builder.f = this.authToken;
        builder.d = this.refreshToken;
        builder.e = this.expiresInSecs;
        builder.g = this.tokenCreationEpochSecs;
        builder.a_4 = this.fisError;
        return builder;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof InstallationEntry) {
            InstallationEntry other = (InstallationEntry) obj;
            String otherId = other.installationId;
            String id = this.installationId;
            // Compares with nulls allowed: two null ids match, and a null never matches a
            // non-null. The same pattern repeats for each string field below.
            if (id != null ? id.equals(otherId) : otherId == null) {
                if (this.registrationStatus.equals(other.registrationStatus)) {
                    String otherAuthToken = other.authToken;
                    String authToken = this.authToken;
                    if (authToken != null ? authToken.equals(otherAuthToken) : otherAuthToken == null) {
                        String otherRefreshToken = other.refreshToken;
                        String refreshToken = this.refreshToken;
                        if (refreshToken != null ? refreshToken.equals(otherRefreshToken) : otherRefreshToken == null) {
                            // The two long fields compare by value. Any mismatch falls through to
                            // the false at the end of this branch.
                            if (this.expiresInSecs == other.expiresInSecs && this.tokenCreationEpochSecs == other.tokenCreationEpochSecs) {
                                String otherError = other.fisError;
                                String error = this.fisError;
                                // The error string is checked last, and only here can the method
                                // return true.
                                if (error == null) {
                                    if (otherError == null) {
                                        return true;
                                    }
                                } else if (error.equals(otherError)) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
            return false;
        }
        return false;
    }

    public final int hashCode() {
        String id = this.installationId;
        // Starts from the id hash (0 for null) xor 1000003. For each later field it multiplies the
        // running value by 1000003 and xors in that field's hash, so the order of the fields
        // changes the result.
        int statusHash = (((id == null ? 0 : id.hashCode()) ^ 1000003) * 1000003) ^ this.registrationStatus.hashCode();
        String authToken = this.authToken;
        int authHash = (statusHash * 1000003) ^ (authToken == null ? 0 : authToken.hashCode());
        String refreshToken = this.refreshToken;
        int refreshHash = (authHash * 1000003) ^ (refreshToken == null ? 0 : refreshToken.hashCode());
        long expires = this.expiresInSecs;
        long created = this.tokenCreationEpochSecs;
        // Each long folds to an int by xoring its high and low 32 bits. For example, 2^32+5 folds
        // to 1^5 = 4.
        int timesHash = (((refreshHash * 1000003) ^ ((int) (expires ^ (expires >>> 32)))) * 1000003) ^ ((int) (created ^ (created >>> 32)));
        String error = this.fisError;
        return (timesHash * 1000003) ^ (error != null ? error.hashCode() : 0);
    }

    /**
     * Prints every field in the same order equals checks them. Some labels differ from the field
     * names, such as tokenCreationEpochInSecs.
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("PersistedInstallationEntry{firebaseInstallationId=");
        sb.append(this.installationId);
        sb.append(", registrationStatus=");
        sb.append(this.registrationStatus);
        sb.append(", authToken=");
        sb.append(this.authToken);
        sb.append(", refreshToken=");
        sb.append(this.refreshToken);
        sb.append(", expiresInSecs=");
        sb.append(this.expiresInSecs);
        sb.append(", tokenCreationEpochInSecs=");
        sb.append(this.tokenCreationEpochSecs);
        sb.append(", fisError=");
        // The error value and the closing brace are passed to StringUtils.appendTwoStrings, and
        // its result is returned.
        return StringUtils.appendTwoStrings(sb, this.fisError, "}");
    }
}
