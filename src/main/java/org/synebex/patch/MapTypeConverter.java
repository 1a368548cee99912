package org.synebex.patch;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Converts a JSON Object to a Map with parameterized types for both map key and map values.
 * Will always use a HashMap as the basic implementation for the Map.
 *
 */
public class MapTypeConverter implements TypeConverter {

  protected HashMap<Object, Object> createMap() {
    return new HashMap<Object, Object>();
  }

  @Override public Object convert(Deserializer deserializer, Object json, Type valueType,
      Class valueClass) {
    if ((valueType != null) && (valueType instanceof ParameterizedType)) {
      ParameterizedType mapType = (ParameterizedType) valueType;
      Type keyType = mapType.getActualTypeArguments()[0];
      Type entryValueType = mapType.getActualTypeArguments()[1];
      return deserializer.deserializeMap((Map)json, createMap(),
          keyType == Object.class ? null : keyType,
          entryValueType == Object.class ? null : entryValueType);
    }
    else {
      return deserializer.deserializeMap((Map)json, createMap(), null, null);
    }
  }
}
