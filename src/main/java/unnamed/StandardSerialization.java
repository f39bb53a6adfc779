/*
 * Holds the four serializers of the HMAC key scheme, all built from StandardScheme and one shared
 * key type identifier.
 */
package unnamed;

/**
 * How the standard scheme's parameters and keys are written and read.
 */
public final class StandardSerialization {
    /**
     * The type URL shared by the four fields below, which are constructed identically and differ
     * only in the role their names give them.
     */
    private static final ObjectIdentifier KEY_TYPE = ObjectIdentifier.copyFrom("type.googleapis.com/google.crypto.tink.HmacKey");

    public static final ParametersSerializer PARAMETERS_SERIALIZER = new ParametersSerializer(StandardScheme.class, KEY_TYPE);
    public static final ParametersSerializer PARAMETERS_PARSER = new ParametersSerializer(StandardScheme.class, KEY_TYPE);
    public static final ParametersSerializer KEY_SERIALIZER = new ParametersSerializer(StandardScheme.class, KEY_TYPE);
    public static final ParametersSerializer KEY_PARSER = new ParametersSerializer(StandardScheme.class, KEY_TYPE);
}
