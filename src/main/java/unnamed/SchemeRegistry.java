package unnamed;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The registered primitive wrappers and key schemes. A scheme is found by its class; registering
 * the same wrapper or scheme class again replaces the earlier one.
 */
public final class SchemeRegistry {
    private static final Set<Object> wrappers = ConcurrentHashMap.newKeySet();
    private static final Map<Class<?>, Object> schemes = new ConcurrentHashMap<>();

    private SchemeRegistry() {
    }

    public static void registerWrapper(Object wrapper) {
        wrappers.add(wrapper);
    }

    public static void registerScheme(Object scheme) {
        schemes.put(scheme.getClass(), scheme);
    }

    public static boolean hasWrapper(Object wrapper) {
        return wrappers.contains(wrapper);
    }

    public static <T> T getScheme(Class<T> type) {
        return type.cast(schemes.get(type));
    }
}
