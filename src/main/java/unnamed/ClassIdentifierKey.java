/*
 * Composite key pairing a Class with an ObjectIdentifier, with equality and hashing over both
 * fields so it can index maps or sets.
 */
package unnamed;

import java.util.Arrays;

public final class ClassIdentifierKey {
    public final Class type;
    public final ObjectIdentifier identifier;

    public ClassIdentifierKey(Class type, ObjectIdentifier identifier) {
        this.type = type;
        this.identifier = identifier;
    }

    @Override
    public final boolean equals(Object object) {
        if (!(object instanceof ClassIdentifierKey))
            return false;
        else {
            ClassIdentifierKey otherKey = (ClassIdentifierKey)object;
            // Reads the other key's fields first, so a null type there throws
            // NullPointerException; only a null field on this key compares as unequal.
            return otherKey.type.equals(this.type) && otherKey.identifier.equals(this.identifier);
        }
    }

    @Override
    public final int hashCode() {
        // Arrays.hashCode treats null fields as zero, so hashing does not throw even where equals
        // would.
        return Arrays.hashCode(new Object[]{this.type, this.identifier});
    }

    @Override
    public final String toString() {
        // With a String type and a null identifier this yields "String, object identifier: null".
        return String.join("",
                this.type.getSimpleName(),
                ", object identifier: ",
                String.valueOf(this.identifier));
    }
}
