/*
 * Converts a JsonNumber to a Long when it is integral and to a Double otherwise; input of any
 * other type fails the cast.
 */
package org.synebex.patch;

import java.lang.reflect.Type;

public class NumberTypeConverter implements TypeConverter {

  @Override
  public Object convert(Deserializer deserializer, Object json, Type valueType, Class valueClass) {
    JsonNumber n = (JsonNumber)json;
    return n.isIntegral() ? (Object) n.longValue() : n.doubleValue();
  }
}
