/*
 * Converts deserialized data into a TreeSet. A collection is deserialized element by element into
 * a new TreeSet, and any single value becomes a one-element set.
 */
package org.synebex.patch;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.TreeSet;

public class SetConverter implements TypeConverter {
    @Override
    public Object convert(Deserializer deserializer, Object data, Type type, Class fieldClass) {
        if (data instanceof Collection) {
            return deserializer.deserializeCollection((Collection) data, new TreeSet(), type);
        } else {
            // TreeSet keeps its elements sorted, so they must be mutually comparable, and
            // duplicates collapse into one.
            Collection collection = new TreeSet();
            collection.add(deserializer.deserialize(data));
            return collection;
        }
    }
}
