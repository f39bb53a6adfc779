/*
 * Holds a key, a provider, a payload and an alias, filled either from a Payload, a Token and a
 * Long or from an EC private key with raw bytes.
 */
package unnamed;

import java.io.Serializable;
import java.security.interfaces.ECPrivateKey;

public final class KeyWrapper implements Wrapper {
    public final Object provider;
    public final Serializable key;
    public final Object payload;
    public final String alias;

    public KeyWrapper(Payload provider, Token payload, Long key, String alias) {
        this.provider = provider;
        this.payload = payload;
        this.key = key;
        this.alias = alias;
    }

    public KeyWrapper(ECPrivateKey key, byte[] payload, String alias) {
        this.key = key;
        // The EC form derives its provider by wrapping the same key in an EcKeyBinding.
        this.provider = new EcKeyBinding(key);
        this.payload = payload;
        this.alias = alias;
    }
}
