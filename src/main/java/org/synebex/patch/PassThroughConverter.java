/*
 * Converter that returns the incoming value unchanged, ignoring the deserializer, target type and
 * field class.
 */
package org.synebex.patch;

import java.lang.reflect.Type;

public class PassThroughConverter implements TypeConverter {
    @Override
    public Object convert(Deserializer deserializer, Object value, Type type, Class fieldClass) {
        return value;
    }
}
