package unnamed;

import java.lang.reflect.Type;

/**
 * The full (possibly parameterized) type of a value to read.
 */
public final class ValueType {
    public final Type type;

    public ValueType(Type type) {
        this.type = type;
    }
}
