package unnamed;

import java.security.interfaces.ECPrivateKey;

/**
 * Binds an EC private key as the provider of a KeyWrapper.
 */
public final class EcKeyBinding {
    public final ECPrivateKey key;

    public EcKeyBinding(ECPrivateKey key) {
        this.key = key;
    }
}
