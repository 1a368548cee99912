package org.synebex.patch;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Converts JSON Array to a Collection with the element type being parameterized with
 * the elements in the JSON Array.
 */
public class ListTypeConverter implements TypeConverter {
  @SuppressWarnings("unchecked")
  @Override public Object convert(Deserializer deserializer, Object json, Type valueType,
      Class valueClass) {
    if (json instanceof Collection) {
      return deserializer.deserializeCollection((Collection)json, new ArrayList(), valueType);
    } else {
      ArrayList retval = new ArrayList();
      retval.add(deserializer.deserialize(json));
      return retval;
    }
  }
}
