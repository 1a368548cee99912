/*
 * Parses a JSON string into an object of a requested class. JsonReader first turns the text into a
 * generic value, and a Deserializer loaded with this parser's converters then maps that value onto
 * the type.
 */
package org.synebex.patch;

import java.util.HashMap;
import java.util.Map;

public class JsonParser<T> {
    private Map<Class, TypeConverter> converters = new HashMap<Class, TypeConverter>();
    private Map<TypeKey, TypeConverter> typeConverters = new HashMap<TypeKey, TypeConverter>();

    /**
     * Registers both converter maps, keyed by class and by TypeKey, into a fresh Deserializer on
     * every parse; with empty maps it gets none.
     */
    private Deserializer buildParser() {
        Deserializer deserializer = new Deserializer();
        for (Class type : converters.keySet()) {
            deserializer.registerConverter(type, converters.get(type));
        }
        for (TypeKey key : typeConverters.keySet()) {
            deserializer.registerConverter(key, typeConverters.get(key));
        }
        return deserializer;
    }

    public T parse(String data, Class type) {
        Object value = new JsonReader(data).nextValue();
        // The cast to T is unchecked, so a mismatch between type and T shows up only where the
        // result is used.
        return (T) buildParser().deserialize(value, type);
    }
}
