/*
 * Captures a package's name, version name, debug flag and the set of its signing-certificate
 * digests. Instances compare on all four, so two snapshots of the same package with the same
 * signers are equal. The digest set is built once, in the constructor.
 */
package app.signing;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.util.Base64;

import com.google.android.gms.internal.measurement.t6_2;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/** Package signing certificate information. */
public final class PackageSignature {
    public final String packageName;
    public final String versionName;
    public final Boolean debugBuild;
    /**
     * Holds Base64 strings. Duplicate certificates collapse into one entry, and an empty
     * signatures array gives an empty set.
     */
    public final Set signatureHashes; // set of string hashes

    public PackageSignature(PackageInfo packageInfo, boolean debugBuild)
            throws NoSuchAlgorithmException {
        this.packageName = packageInfo.packageName;
        // packageInfo.signatures is iterated directly, so it must be non-null.
        this.signatureHashes = computeSignatureHashes(packageInfo.signatures);
        this.versionName = packageInfo.versionName;
        this.debugBuild = debugBuild;
    }

    // URL-safe Base64 of the SHA-512 digest of each signing certificate.
    private static Set computeSignatureHashes(Signature[] signatures) {
        HashSet hashes = new HashSet();
        for (Signature signature : signatures) {
            try {
                MessageDigest digest = MessageDigest.getInstance("SHA-512");
                byte[] hash = digest.digest(signature.toByteArray());
                // NO_WRAP keeps each string on one line, so equal digests give identical strings.
                hashes.add(Base64.encodeToString(hash, Base64.URL_SAFE | Base64.NO_WRAP));
            } catch (NoSuchAlgorithmException e) {
                // The platform must support SHA-512
                throw new IllegalStateException("Platform does not supportSHA-512 hashing");
            }
        }
        return hashes;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (!(obj instanceof PackageSignature)) return false;
        PackageSignature other = (PackageSignature) obj;

        // debugBuild is a Boolean compared with ==. Autoboxing in the constructor yields the
        // shared Boolean.TRUE or Boolean.FALSE instance, so equal flags match.
        return packageName.equals(other.packageName)
                && versionName.equals(other.versionName)
                && debugBuild == other.debugBuild
                && signatureHashes.equals(other.signatureHashes);
    }

    @Override
    public int hashCode() {
        // Combines the package name, the version name, the debug flag as 1 or 0, and each digest
        // string, using the multiplier 92821.
        int hashCode = t6_2.d(packageName.hashCode() * 92821, 92821, versionName);
        hashCode = (debugBuild ? 1 : 0) + hashCode;

        Iterator iterator = signatureHashes.iterator();

        while (iterator.hasNext()) {
            hashCode = hashCode * 92821 + ((String) iterator.next()).hashCode();
        }

        return hashCode;
    }
}
