// Stand-in for com.google.firebase.database.DataSnapshot (Firebase Realtime Database).
// Not the real SDK: an unchanging node of the stand-in's in-memory JSON tree, converted to Java
// values and model classes by reflection on their fields.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The data at one path when it was read. A missing path gives a snapshot with no value and no
 * children.
 */
public class DataSnapshot {

    private final String key;
    private final Object node;

    DataSnapshot(String key, Object node) {
        this.key = key;
        this.node = node;
    }

    /** The last segment of the path, or null for the root. */
    public String getKey() {
        return key;
    }

    /** The children in key order; list elements are keyed "0", "1", ... */
    public Iterable<DataSnapshot> getChildren() {
        return children();
    }

    public long getChildrenCount() {
        return children().size();
    }

    /**
     * The node as the given type: String, Boolean, a number type, Map, List, or a model class with
     * a no-argument constructor whose fields are set by name (unknown keys are ignored). Returns
     * null when nothing is stored here.
     */
    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> valueType) {
        return (T) convert(node, valueType);
    }

    private List<DataSnapshot> children() {
        List<DataSnapshot> result = new ArrayList<DataSnapshot>();
        if (node instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
                result.add(new DataSnapshot((String) entry.getKey(), entry.getValue()));
            }
        } else if (node instanceof List) {
            List<?> list = (List<?>) node;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null) {
                    result.add(new DataSnapshot(String.valueOf(i), list.get(i)));
                }
            }
        }
        return result;
    }

    private static Object convert(Object value, Type type) {
        if (value == null) {
            return null;
        }
        if (type instanceof WildcardType) {
            return convert(value, ((WildcardType) type).getUpperBounds()[0]);
        }
        if (type instanceof ParameterizedType) {
            Class<?> raw = (Class<?>) ((ParameterizedType) type).getRawType();
            Type[] arguments = ((ParameterizedType) type).getActualTypeArguments();
            if (Map.class.isAssignableFrom(raw)) {
                return toMap(value, arguments[1]);
            }
            if (Collection.class.isAssignableFrom(raw)) {
                return toList(value, arguments[0]);
            }
            return convert(value, raw);
        }
        if (!(type instanceof Class)) {
            return convert(value, Object.class);
        }
        Class<?> target = (Class<?>) type;
        if (target == Object.class) {
            if (value instanceof Map) {
                return toMap(value, Object.class);
            }
            return value instanceof List ? toList(value, Object.class) : value;
        }
        if (target == String.class || target == Boolean.class || target == boolean.class) {
            Class<?> expected = target == String.class ? String.class : Boolean.class;
            if (!expected.isInstance(value)) {
                throw cannotConvert(value, target);
            }
            return value;
        }
        if (target.isPrimitive() || Number.class.isAssignableFrom(target)) {
            return toNumber(value, target);
        }
        if (Map.class.isAssignableFrom(target)) {
            return toMap(value, Object.class);
        }
        if (Collection.class.isAssignableFrom(target)) {
            return toList(value, Object.class);
        }
        return toModel(value, target);
    }

    private static Object toNumber(Object value, Class<?> target) {
        if (!(value instanceof Number)) {
            throw cannotConvert(value, target);
        }
        Number number = (Number) value;
        if (target == Number.class) {
            return number;
        }
        if (target == double.class || target == Double.class) {
            return number.doubleValue();
        }
        if (target == float.class || target == Float.class) {
            return number.floatValue();
        }
        // Whole numbers only: a fraction is an error, not silently cut off.
        if (number.doubleValue() != number.longValue()) {
            throw cannotConvert(value, target);
        }
        if (target == long.class || target == Long.class) {
            return number.longValue();
        }
        if ((target == int.class || target == Integer.class) && number.longValue() == number.intValue()) {
            return number.intValue();
        }
        throw cannotConvert(value, target);
    }

    private static Map<String, Object> toMap(Object value, Type valueType) {
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        if (!(value instanceof Map) && !(value instanceof List)) {
            throw cannotConvert(value, Map.class);
        }
        for (DataSnapshot child : new DataSnapshot(null, value).children()) {
            result.put(child.key, convert(child.node, valueType));
        }
        return result;
    }

    /** A JSON list element by element, or a map's values in key order. */
    private static List<Object> toList(Object value, Type elementType) {
        List<Object> result = new ArrayList<Object>();
        if (value instanceof List) {
            for (Object element : (List<?>) value) {
                result.add(convert(element, elementType));
            }
        } else if (value instanceof Map) {
            for (Object element : ((Map<?, ?>) value).values()) {
                result.add(convert(element, elementType));
            }
        } else {
            throw cannotConvert(value, List.class);
        }
        return result;
    }

    private static Object toModel(Object value, Class<?> target) {
        if (!(value instanceof Map)) {
            throw cannotConvert(value, target);
        }
        Map<?, ?> map = (Map<?, ?>) value;
        try {
            Constructor<?> constructor = target.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object model = constructor.newInstance();
            Set<String> done = new HashSet<String>();
            for (Class<?> type = target; type != Object.class; type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    String name = field.getName();
                    // Fields are written directly by reflection, private ones included, and no
                    // setter is ever called; the Firebase SDK maps only public fields and
                    // getter/setter properties.
                    if (FirebaseDatabase.isDataField(field) && map.containsKey(name) && done.add(name)) {
                        field.setAccessible(true);
                        field.set(model, convert(map.get(name), field.getGenericType()));
                    }
                }
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Can't create a " + target.getName() + " from the database: " + e, e);
        }
    }

    /**
     * Failed conversions surface as IllegalStateException here, unlike the Firebase SDK, whose
     * getValue throws DatabaseException.
     */
    private static IllegalStateException cannotConvert(Object value, Class<?> target) {
        return new IllegalStateException("Can't convert a database value of type "
                + value.getClass().getName() + " to " + target.getName());
    }
}
