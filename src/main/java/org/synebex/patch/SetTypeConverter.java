package org.synebex.patch;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.HashSet;

/**
 * Converts JSON Array to a Set with the element type being parameterized with
 * the elements in the JSON Array.
 */
public class SetTypeConverter implements TypeConverter {
  @SuppressWarnings("unchecked")
  @Override public Object convert(Deserializer deserializer, Object json, Type valueType,
      Class valueClass) {
    if (json instanceof Collection) {
      return deserializer.deserializeCollection((Collection)json, new HashSet(), valueType);
    } else {
      HashSet retval = new HashSet();
      retval.add(deserializer.deserialize(json));
      return retval;
    }
  }
}
