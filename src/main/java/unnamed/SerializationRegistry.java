/*
 * Keeps four tables, for parameter and key serializers and parsers, each keyed by an entry's class
 * and identifier. All registrations go through one synchronized check-then-put on the registry.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;

/**
 * The registered serializers and parsers, one per (class, identifier). Registering the same one
 * again is allowed; a different one for a taken (class, identifier) is refused.
 */
public final class SerializationRegistry {
    public static final SerializationRegistry INSTANCE = new SerializationRegistry();

    private final Map<ClassIdentifierKey, ParametersSerializer> parametersSerializers = new HashMap<>();
    private final Map<ClassIdentifierKey, ParametersSerializer> parametersParsers = new HashMap<>();
    private final Map<ClassIdentifierKey, ParametersSerializer> keySerializers = new HashMap<>();
    private final Map<ClassIdentifierKey, ParametersSerializer> keyParsers = new HashMap<>();

    public void registerParametersSerializer(ParametersSerializer serializer) throws GeneralSecurityException {
        register(parametersSerializers, serializer);
    }

    public void registerParametersParser(ParametersSerializer parser) throws GeneralSecurityException {
        register(parametersParsers, parser);
    }

    public void registerKeySerializer(ParametersSerializer serializer) throws GeneralSecurityException {
        register(keySerializers, serializer);
    }

    public void registerKeyParser(ParametersSerializer parser) throws GeneralSecurityException {
        register(keyParsers, parser);
    }

    private synchronized void register(Map<ClassIdentifierKey, ParametersSerializer> map, ParametersSerializer entry)
            throws GeneralSecurityException {
        // The key pairs the entry's class and identifier, so one class may hold several entries
        // under different identifiers.
        ClassIdentifierKey key = new ClassIdentifierKey(entry.type, entry.identifier);
        ParametersSerializer existing = map.get(key);
        // Comparison is by reference: registering the very same object again passes, but another
        // ParametersSerializer with the same class and identifier throws even when its fields
        // match, since ParametersSerializer defines no equals. A refused call leaves the map
        // untouched.
        if (existing != null && existing != entry) {
            throw new GeneralSecurityException("Attempt to register a different entry for " + key);
        }
        map.put(key, entry);
    }
}
