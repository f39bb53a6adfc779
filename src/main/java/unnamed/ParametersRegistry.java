/*
 * Keeps named parameter objects in one shared map. putAll checks every incoming name before
 * storing any, so one conflict leaves the map unchanged, while an equal value under a taken name
 * passes. For example, with A=p1 stored, {A=p1, B=p2} is added, but {A=p3} throws unless p1 equals
 * p3.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Parameter sets by name. A name already taken by different parameters is refused.
 */
public final class ParametersRegistry {
    public static final ParametersRegistry INSTANCE = new ParametersRegistry();

    private final Map<String, Object> parameters = new ConcurrentHashMap<>();

    public synchronized void putAll(Map<String, ?> values) throws GeneralSecurityException {
        for (Map.Entry<String, ?> entry : values.entrySet()) {
            Object existing = parameters.get(entry.getKey());
            if (existing != null && !existing.equals(entry.getValue())) {
                throw new GeneralSecurityException("Parameters " + entry.getKey() + " already registered differently");
            }
        }
        parameters.putAll(values);
    }

    public Object get(String name) {
        return parameters.get(name);
    }
}
