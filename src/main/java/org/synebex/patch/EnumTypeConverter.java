package org.synebex.patch;

import java.lang.reflect.Type;

/**
 * Converts a JSON Value to an enumerated constant.  The value must be a JSON String and
 * has to match the name of one of the enumerated constants of the {@link Type}.
 */
public class EnumTypeConverter implements TypeConverter {
  @SuppressWarnings("unchecked")
  @Override
  public Object convert(Deserializer deserializer, Object json, Type valueType, Class valueClass) {
    if (json instanceof String) {
      return Enum.valueOf((Class)valueType, json.toString());
    } else {
      throw new ConversionException(String.format(
          "%s:  Don't know how to convert %s to enumerated constant of %s",
          deserializer.getPath(), json, valueType));
    }
  }
}
