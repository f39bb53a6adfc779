/*
 * Registers cryptographic wrappers, schemes, serializers, parsers and parameters with shared
 * registries when the class loads. The standard set is always registered, and the extended set is
 * added only outside restricted mode.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class ServiceRegistrar {
  static {
    // Constructing StandardScheme forces its class initialization before any registration runs.
    new StandardScheme();
    try {
      ServiceRegistrar.registerAll();
    } catch (GeneralSecurityException e) {
      // Failing here leaves the class uninitialized, so later uses of it throw
      // NoClassDefFoundError.
      throw new ExceptionInInitializerError(e);
    }
  }

  /**
   * Wrappers are registered before either scheme.
   */
  public static void registerAll() throws GeneralSecurityException {
    SchemeRegistry.registerWrapper(PrimaryWrapper.INSTANCE);
    SchemeRegistry.registerWrapper(AlternateWrapper.INSTANCE);
    SchemeRegistry.registerScheme(new StandardScheme());
    SerializationRegistry.INSTANCE.registerParametersSerializer(StandardSerialization.PARAMETERS_SERIALIZER);
    SerializationRegistry.INSTANCE.registerParametersParser(StandardSerialization.PARAMETERS_PARSER);
    SerializationRegistry.INSTANCE.registerKeySerializer(StandardSerialization.KEY_SERIALIZER);
    SerializationRegistry.INSTANCE.registerKeyParser(StandardSerialization.KEY_PARSER);
    ParametersRegistry.INSTANCE.putAll(StandardScheme.PARAMETERS);
    // In restricted mode only the standard scheme is registered.
    if (RestrictedMode.isEnabled()) {
      return;
    }
    // The extended registrations repeat the standard sequence step for step, so both schemes get
    // matching serializers, parsers and parameters.
    SchemeRegistry.registerScheme(new ExtendedScheme());
    SerializationRegistry.INSTANCE.registerParametersSerializer(ExtendedSerialization.PARAMETERS_SERIALIZER);
    SerializationRegistry.INSTANCE.registerParametersParser(ExtendedSerialization.PARAMETERS_PARSER);
    SerializationRegistry.INSTANCE.registerKeySerializer(ExtendedSerialization.KEY_SERIALIZER);
    SerializationRegistry.INSTANCE.registerKeyParser(ExtendedSerialization.KEY_PARSER);
    ParametersRegistry.INSTANCE.putAll(ExtendedScheme.PARAMETERS);
  }
}
