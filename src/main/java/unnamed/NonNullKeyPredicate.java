/*
 * Guava predicate accepting map entries with a non-null key; INSTANCE is one shared stateless
 * object.
 */
package unnamed;

import com.google.common.base.Predicate;

import java.util.Map;

public final class NonNullKeyPredicate implements Predicate
{
    public static final NonNullKeyPredicate INSTANCE = new NonNullKeyPredicate();

    @Override
    public final boolean apply(Object entry) {
        // Any argument that is not a Map.Entry throws ClassCastException.
        return ((Map.Entry) entry).getKey() != null;
    }
}
