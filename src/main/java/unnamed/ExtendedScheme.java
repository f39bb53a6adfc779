package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The AES-CMAC key scheme (not allowed in restricted mode); PARAMETERS names its parameter sets.
 */
public final class ExtendedScheme {
    public static final Map<String, String> PARAMETERS = new LinkedHashMap<>();

    static {
        PARAMETERS.put("AES_CMAC", "AESCMAC/16");
        PARAMETERS.put("AES256_CMAC", "AESCMAC/16");
    }
}
