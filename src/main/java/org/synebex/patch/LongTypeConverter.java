package org.synebex.patch;

import java.lang.reflect.Type;

/**
 * Converts a value to Long. Numbers are converted directly, anything else is parsed from its string form.
 */
public class LongTypeConverter implements TypeConverter {
  @Override public Object convert(Deserializer deserializer, Object json, Type valueType,
      Class valueClass) {
    if (json instanceof Number) {
      return ((Number)json).longValue();
    } else {
      try {
        return Long.parseLong(json.toString());
      } catch (Exception e) {
        throw deserializer.conversionError(json, Long.class);
      }
    }
  }
}
