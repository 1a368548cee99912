/*
 * Converts parsed JSON values into Java objects of a requested Type. deserialize(json, type) first
 * looks for a converter, handles strings, booleans and enums itself, and otherwise builds a bean
 * with deserializeBean, which calls back into deserialize for each field; collections and maps
 * recurse the same way. The path deque is pushed before and popped after each nested value, so
 * conversionError can report where a value failed. Because path is mutable state shared by all
 * calls, an instance serves one conversion at a time.
 */
package org.synebex.patch;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Turns the values JsonReader gives into typed objects: converters by type or class first, then
 * strings, booleans and enums, then beans whose fields are filled by name through reflection.
 */
public class Deserializer {
    /**
     * Converters keyed by raw class; the constructor registers the boxed and primitive forms of
     * each number type to the same converter.
     */
    private final Map<Class, TypeConverter> converters = new HashMap<Class, TypeConverter>();
    /**
     * Converters for a full generic type, consulted before the raw-class map.
     */
    private final Map<TypeKey, TypeConverter> typeConverters = new HashMap<TypeKey, TypeConverter>();
    private final Deque<String> path = new ArrayDeque<String>();

    public Deserializer() {
        registerConverter(new Class[]{Integer.class, int.class}, new IntegerTypeConverter());
        registerConverter(new Class[]{Long.class, long.class}, new LongTypeConverter());
        registerConverter(new Class[]{Short.class, short.class}, new ShortTypeConverter());
        registerConverter(new Class[]{Float.class, float.class}, new FloatTypeConverter());
        registerConverter(new Class[]{Double.class, double.class}, new DoubleTypeConverter());
        registerConverter(new Class[]{Number.class}, new NumberTypeConverter());
        registerConverter(new Class[]{List.class, Collection.class, ArrayList.class}, new ListTypeConverter());
        registerConverter(new Class[]{Set.class, HashSet.class}, new SetTypeConverter());
        // Sorted sets use SetConverter, a different class from the SetTypeConverter used for Set
        // and HashSet.
        registerConverter(new Class[]{SortedSet.class, TreeSet.class}, new SetConverter());
        registerConverter(new Class[]{Map.class, HashMap.class}, new MapTypeConverter());
    }

    private void registerConverter(Class[] types, TypeConverter converter) {
        for (Class type : types) {
            registerConverter(type, converter);
        }
    }

    public void registerConverter(Class type, TypeConverter converter) {
        converters.put(type, converter);
    }

    public void registerConverter(TypeKey key, TypeConverter converter) {
        typeConverters.put(key, converter);
    }

    /**
     * Deserializes without a target type: objects become maps, arrays lists, numbers Long or Double.
     */
    public Object deserialize(Object json) {
        // LinkedHashMap keeps the JSON key order; both keys and values are converted untyped.
        if (json instanceof Map) {
            return deserializeMap((Map) json, new LinkedHashMap<Object, Object>(), null, null);
        }
        if (json instanceof Collection) {
            return deserializeCollection((Collection) json, new ArrayList(), null);
        }
        if (json instanceof JsonNumber) {
            return converters.get(Number.class).convert(this, json, null, null);
        }
        return json;
    }

    public Object deserialize(Object json, Type type) {
        // Null stays null for every type; for a primitive field, deserializeBean then leaves the
        // field's default in place.
        if (json == null) {
            return null;
        }
        Class valueClass = rawClass(type);
        // Lookup order is the exact generic type, then the raw class: for List<PlugInfo> with no
        // TypeKey entry, the raw List finds ListTypeConverter.
        TypeConverter converter = type == null ? null : typeConverters.get(new TypeKey(type));
        if (converter == null && valueClass != null) {
            converter = converters.get(valueClass);
        }
        if (converter != null) {
            return converter.convert(this, json, type, valueClass);
        }
        if (valueClass == null || valueClass == Object.class) {
            return deserialize(json);
        }
        if (valueClass == String.class) {
            // Any value becomes text here: a number gives its toString, and a JSON object gives
            // its map's toString.
            return json.toString();
        }
        if (valueClass == Boolean.class || valueClass == boolean.class) {
            // Non-Boolean values go through Boolean.valueOf, so "TRUE" gives true and "yes" gives
            // false.
            return json instanceof Boolean ? json : Boolean.valueOf(json.toString());
        }
        if (valueClass.isEnum()) {
            return new EnumTypeConverter().convert(this, json, valueClass, valueClass);
        }
        // A bean needs a JSON object; an array or scalar here fails with the current path.
        if (!(json instanceof Map)) {
            throw conversionError(json, valueClass);
        }
        return deserializeBean((Map) json, valueClass);
    }

    private Object deserializeBean(Map json, Class valueClass) {
        Object bean;
        try {
            // The class needs a no-argument constructor, of any access; a class without one fails
            // as a conversion error.
            Constructor constructor = valueClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            bean = constructor.newInstance();
        } catch (Exception e) {
            throw conversionError(json, valueClass);
        }
        // Walks up to Object so inherited fields are filled too; JSON keys with no matching field
        // are ignored, since the loop goes over fields rather than keys.
        for (Class c = valueClass; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Field names must match keys exactly, such as records_number; a key that is
                // absent leaves the value the constructor set.
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || !json.containsKey(field.getName())) {
                    continue;
                }
                path.addLast(field.getName());
                Object value = deserialize(json.get(field.getName()), field.getGenericType());
                // A null for a primitive field is skipped, since Field.set would reject it; int
                // records_number then stays 0.
                if (value != null || !field.getType().isPrimitive()) {
                    try {
                        field.setAccessible(true);
                        field.set(bean, value);
                    } catch (Exception e) {
                        throw conversionError(json.get(field.getName()), field.getType());
                    }
                }
                path.removeLast();
            }
        }
        return bean;
    }

    /**
     * Adds each element, deserialized to the collection type's element type when it names one.
     */
    public Collection deserializeCollection(Collection json, Collection target, Type collectionType) {
        // Only a parameterized type yields an element type; a raw List gives null, so its elements
        // are converted untyped.
        Type elementType = collectionType instanceof ParameterizedType
                ? ((ParameterizedType) collectionType).getActualTypeArguments()[0] : null;
        int index = 0;
        for (Object item : json) {
            path.addLast("[" + index++ + "]");
            target.add(deserialize(item, elementType));
            path.removeLast();
        }
        return target;
    }

    public Map deserializeMap(Map json, Map target, Type keyType, Type valueType) {
        for (Object entry : json.entrySet()) {
            Map.Entry e = (Map.Entry) entry;
            // Keys are pushed as their String.valueOf text; converted keys that collide keep the
            // later value.
            path.addLast(String.valueOf(e.getKey()));
            target.put(deserialize(e.getKey(), keyType), deserialize(e.getValue(), valueType));
            path.removeLast();
        }
        return target;
    }

    /**
     * Where the value being converted stands, such as "return_msg.list[0].version".
     */
    public String getPath() {
        StringBuilder sb = new StringBuilder();
        for (Iterator<String> it = path.iterator(); it.hasNext(); ) {
            String part = it.next();
            // No dot goes before an index part or at the start, so an element of a top-level array
            // gives "[2].name".
            if (sb.length() > 0 && !part.startsWith("[")) {
                sb.append('.');
            }
            sb.append(part);
        }
        return sb.toString();
    }

    public ConversionException conversionError(Object json, Class type) {
        return new ConversionException(String.format("%s: can't convert %s to %s", getPath(), json, type.getName()));
    }

    private static Class rawClass(Type type) {
        if (type instanceof Class) {
            return (Class) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class) ((ParameterizedType) type).getRawType();
        }
        // Wildcards, type variables and generic arrays give null, which, when no TypeKey converter
        // matches, sends deserialize down the untyped path.
        return null;
    }
}
