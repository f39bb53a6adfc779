package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The HMAC key scheme; PARAMETERS names its parameter sets (JCA algorithm / tag size in bytes).
 */
public final class StandardScheme {
    public static final Map<String, String> PARAMETERS = new LinkedHashMap<>();

    static {
        PARAMETERS.put("HMAC_SHA256_128BITTAG", "HmacSHA256/16");
        PARAMETERS.put("HMAC_SHA256_256BITTAG", "HmacSHA256/32");
        PARAMETERS.put("HMAC_SHA512_256BITTAG", "HmacSHA512/32");
        PARAMETERS.put("HMAC_SHA512_512BITTAG", "HmacSHA512/64");
    }
}
