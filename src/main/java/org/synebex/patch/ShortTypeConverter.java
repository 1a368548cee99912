package org.synebex.patch;

import java.lang.reflect.Type;

/**
 * Converts a value to Short. Numbers are converted directly, anything else is parsed from its string form.
 */
public class ShortTypeConverter implements TypeConverter {
  @Override public Object convert(Deserializer deserializer, Object json, Type valueType,
      Class valueClass) {
    if (json instanceof Number) {
      return ((Number)json).shortValue();
    } else {
      try {
        return Short.parseShort(json.toString());
      } catch (Exception e) {
        throw deserializer.conversionError(json, Short.class);
      }
    }
  }
}
