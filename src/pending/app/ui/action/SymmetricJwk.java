/*
 * Represents a symmetric JSON Web Key: the secret sits in key, the type is fixed to SYMMETRIC, and
 * the remaining parameters go to the JsonWebKey superclass. Serialization adds key.value under "k"
 * to the superclass map, and equality and hashing combine the superclass result with key.
 */
package app.ui.action;

import java.net.URI;
import java.util.LinkedList;
import java.util.Objects;
import java.util.Set;

import encoding.EncodedValue;
import json.JsonMap;
import keys.JsonWebKey;

public final class SymmetricJwk extends JsonWebKey {

    public final EncodedValue key;

    public SymmetricJwk(final EncodedValue key,
                        final KeyUse use,
                        Set ops,
                        final Algorithm alg,
                        final String kid,
                        final URI x5u,
                        final EncodedValue x5t,
                        final EncodedValue x5tS256,
                        final LinkedList x5c) {

        super(KeyType.SYMMETRIC, use, ops, alg, kid, x5u, x5t, x5tS256, x5c);

        // The null check runs after super, so the superclass constructor has already run when a
        // null key is rejected.
        if (key == null) {
            throw new IllegalArgumentException("The key value must not be null");
        }

        this.key = key;
    }


    @Override
    public boolean isPrivate() {
        // Always true, since the key itself is the secret material.
        return true;
    }


    @Override
    public JsonMap toJsonObject() {

        JsonMap o = super.toJsonObject();

        o.put("k", key.value);

        return o;
    }


    @Override
    public boolean equals(final Object object) {

        if (this == object) {
            return true;
        }

        if (! (object instanceof SymmetricJwk)) {
            return false;
        }

        // The superclass comparison runs before key is compared, so shared JWK parameters must
        // match as well.
        if (! super.equals(object)) {
            return false;
        }

        var jwk = (SymmetricJwk)object;

        return Objects.equals(key, jwk.key);
    }


    @Override
    public int hashCode() {

        return Objects.hash(super.hashCode(), key);
    }
}
