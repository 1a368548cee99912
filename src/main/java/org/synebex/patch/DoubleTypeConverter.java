package org.synebex.patch;

import java.lang.reflect.Type;

/**
 * Converts a value to Double. Numbers are converted directly, anything else is parsed from its string form.
 */
public class DoubleTypeConverter implements TypeConverter {
  @Override public Object convert(Deserializer deserializer, Object json, Type valueType,
      Class valueClass) {
    if (json instanceof Number) {
      return ((Number)json).doubleValue();
    } else {
      try {
        return Double.parseDouble(json.toString());
      } catch (Exception e) {
        throw deserializer.conversionError(json, Double.class);
      }
    }
  }
}
