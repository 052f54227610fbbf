/*
 * Reads per-app instance data from a named SharedPreferences file and derives an app id from the
 * Firebase app options. getAppInstanceId turns a stored Base64 RSA public key into a short id: it
 * hashes the key's encoded form with SHA-1 and Base64-encodes the first 8 bytes. Every failure
 * along the way, from a missing or malformed key to an absent algorithm, yields null.
 */
package installation.store;

import android.content.SharedPreferences;
import android.util.Base64;

import java.security.Key;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import app.firebase.e_2;
import app.firebase.h_2;

public final class AppInstanceStore {
    public static final String[] SENDER_TYPES = {"*", "FCM", "GCM", ""};
    public final String appId;
    public final SharedPreferences prefs;

    public AppInstanceStore(e_2 app) {
        app.a();
        this.prefs = app.a.getSharedPreferences("com.google.android.gms.appid", 0);
        app.a();
        h_2 options = app.c;
        // An explicit id in the options wins. Otherwise the id is parsed from the other option
        // value.
        String id = options.e;
        if (id == null) {
            app.a();
            id = options.b;
            // Ids of the form "1:<id>:..." or "2:<id>:..." carry the id in their second part.
            if (id.startsWith("1:") || id.startsWith("2:")) {
                String[] parts = id.split(":");
                // Exactly four colon-separated parts are required; for example,
                // "1:123:android:abc" gives "123". Any other part count, or an empty second part,
                // gives null. Values not starting with 1: or 2: are kept whole.
                if (parts.length == 4) {
                    id = parts[1];
                    if (id.isEmpty()) {
                        id = null;
                    }
                } else {
                    id = null;
                }
            }
        }
        this.appId = id;
    }

    public final String getAppInstanceId() {
        // Locking on prefs stops concurrent calls on this object from interleaving around the
        // read.
        synchronized (this.prefs) {
            String string = this.prefs.getString("|S||P|", null);
            if (string != null) {
                Key publicKey;
                try {
                    // Flag 8 is URL_SAFE, so the stored key uses - and _ in place of + and /.
                    byte[] keyBytes = Base64.decode(string, 8);
                    publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
                } catch (IllegalArgumentException | InvalidKeySpecException | NoSuchAlgorithmException e) {
                    e.toString();
                    publicKey = null;
                }
                if (publicKey == null) {
                    return null;
                }
                byte[] encoded = publicKey.getEncoded();
                try {
                    byte[] digest = MessageDigest.getInstance("SHA1").digest(encoded);
                    // Keeps the low four bits of the first byte and sets its high four bits to
                    // 0111.
                    digest[0] = (byte) ((digest[0] & 15) + 112);
                    // Flags 11 combine URL_SAFE, NO_WRAP and NO_PADDING, so the 8 bytes encode to
                    // 11 characters.
                    return Base64.encodeToString(digest, 0, 8, 11);
                } catch (NoSuchAlgorithmException e) {
                    return null;
                }
            }
            return null;
        }
    }
}
