/*
 * Four serializer objects, each built from the ExtendedScheme class and the same key type
 * identifier, so they all refer to one key type.
 */
package unnamed;

/**
 * How the extended scheme's parameters and keys are written and read.
 */
public final class ExtendedSerialization {
    /**
     * One identifier object, shared by all four serializers below.
     */
    private static final ObjectIdentifier KEY_TYPE = ObjectIdentifier.copyFrom("type.googleapis.com/google.crypto.tink.AesCmacKey");

    public static final ParametersSerializer PARAMETERS_SERIALIZER = new ParametersSerializer(ExtendedScheme.class, KEY_TYPE);
    public static final ParametersSerializer PARAMETERS_PARSER = new ParametersSerializer(ExtendedScheme.class, KEY_TYPE);
    public static final ParametersSerializer KEY_SERIALIZER = new ParametersSerializer(ExtendedScheme.class, KEY_TYPE);
    public static final ParametersSerializer KEY_PARSER = new ParametersSerializer(ExtendedScheme.class, KEY_TYPE);
}
