package org.synebex.patch;

import java.lang.reflect.Type;

/**
 * Turns a parsed JSON value into a value of the target type.
 */
public interface TypeConverter {
    Object convert(Deserializer deserializer, Object json, Type valueType, Class valueClass);
}
