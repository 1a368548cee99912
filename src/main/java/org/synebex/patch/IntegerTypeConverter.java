package org.synebex.patch;

import java.lang.reflect.Type;

/**
 * Converts a value to Integer. Numbers are converted directly, anything else is parsed from its string form.
 */
public class IntegerTypeConverter implements TypeConverter {
  @Override public Object convert(Deserializer deserializer, Object json, Type valueType,
      Class valueClass) {
    if (json instanceof Number) {
      return ((Number) json).intValue();
    } else {
      try {
        return Integer.parseInt(json.toString());
      } catch (Exception e) {
        throw deserializer.conversionError(json, Integer.class);
      }
    }
  }
}
