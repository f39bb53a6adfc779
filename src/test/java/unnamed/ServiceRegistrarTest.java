/*
 * Checks ServiceRegistrar.registerAll against the global registries. With the crypto.restricted
 * property set, only the standard scheme and its parameters register. Without it, the extended
 * scheme, its parameters and both wrappers are added as well. Registering again must be accepted,
 * while a conflicting parser for an identifier already taken is refused.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.security.GeneralSecurityException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceRegistrarTest {
    @Test
    public void registersStandardAndExtendedUnlessRestricted() throws Exception {
        // The property is cleared in finally, so a failing registration cannot carry restricted
        // mode into the later call or into other tests.
        System.setProperty("crypto.restricted", "true");
        try {
            ServiceRegistrar.registerAll(); // the static block registers first, then this call again
        } finally {
            System.clearProperty("crypto.restricted");
        }
        assertNotNull(SchemeRegistry.getScheme(StandardScheme.class));
        assertEquals("HmacSHA256/16", ParametersRegistry.INSTANCE.get("HMAC_SHA256_128BITTAG"));
        assertNull(SchemeRegistry.getScheme(ExtendedScheme.class));
        assertNull(ParametersRegistry.INSTANCE.get("AES_CMAC"));

        // With the property gone, a second call adds the extended entries on top of those already
        // registered.
        ServiceRegistrar.registerAll();
        assertNotNull(SchemeRegistry.getScheme(ExtendedScheme.class));
        assertEquals("AESCMAC/16", ParametersRegistry.INSTANCE.get("AES_CMAC"));
        assertTrue(SchemeRegistry.hasWrapper(PrimaryWrapper.INSTANCE) && SchemeRegistry.hasWrapper(AlternateWrapper.INSTANCE));
        // Only a different parser for a taken (class, identifier) is refused.
        ParametersSerializer other = new ParametersSerializer(StandardScheme.class,
                ObjectIdentifier.copyFrom("type.googleapis.com/google.crypto.tink.HmacKey"));
        // The new serializer reuses StandardScheme and an identifier already registered, so the
        // registry throws GeneralSecurityException.
        assertThrows(GeneralSecurityException.class, () -> SerializationRegistry.INSTANCE.registerKeyParser(other));
    }
}
