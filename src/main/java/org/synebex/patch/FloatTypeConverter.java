package org.synebex.patch;

import java.lang.reflect.Type;

/**
 * Converts a value to Float. Numbers are converted directly, anything else is parsed from its string form.
 */
public class FloatTypeConverter implements TypeConverter {
  @Override public Object convert(Deserializer deserializer, Object json, Type valueType,
      Class valueClass) {
    if (json instanceof Number) {
      return ((Number)json).floatValue();
    } else {
      try {
        return Float.parseFloat(json.toString());
      } catch (Exception e) {
        throw deserializer.conversionError(json, Float.class);
      }
    }
  }
}
