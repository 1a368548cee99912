package org.synebex.patch;

import java.lang.reflect.Type;

/**
 * Looks up a converter by a full type, such as a parameterized List, rather than by its class.
 */
public class TypeKey {
    private final Type type;

    public TypeKey(Type type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TypeKey && type.equals(((TypeKey) other).type);
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }
}
