// Stand-in for com.google.firebase.database.DatabaseReference (Firebase Realtime Database).
// Not the real SDK: a path into the in-memory JSON tree of the stand-in FirebaseDatabase. Writes
// are applied at once; callbacks run on the Android main thread.
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A location in the database, for example "leagues/clean-league/races".
 */
public class DatabaseReference {

    /** Told when a write has been applied (error null) or refused. */
    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference ref);
    }

    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = Collections.unmodifiableList(path);
    }

    /** The path may hold several segments separated by '/', with or without a leading '/'. */
    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, append(path, pathString));
    }

    /** Nothing to do: the whole tree is always in memory. */
    public void keepSynced(boolean keepSynced) {
    }

    /** Reads the node at this path once. */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        if (FirebaseDatabase.isDenied(path)) {
            FirebaseDatabase.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCancelled(DatabaseError.permissionDenied());
                }
            });
            return;
        }
        String key = path.isEmpty() ? null : path.get(path.size() - 1);
        final DataSnapshot snapshot = new DataSnapshot(key, database.read(path));
        FirebaseDatabase.post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }

    /** Replaces the node at this path; null or an empty value removes it. */
    public void setValue(Object value, CompletionListener listener) {
        write(Collections.singletonMap(path, toNode(value)), listener);
    }

    public void removeValue(CompletionListener listener) {
        write(Collections.<List<String>, Object>singletonMap(path, null), listener);
    }

    /** Writes each value at its path relative to this one; all of them or, when refused, none. */
    public void updateChildren(Map<String, Object> update, CompletionListener listener) {
        Map<List<String>, Object> writes = new LinkedHashMap<List<String>, Object>();
        for (Map.Entry<String, Object> entry : update.entrySet()) {
            writes.put(append(path, entry.getKey()), toNode(entry.getValue()));
        }
        write(writes, listener);
    }

    private void write(Map<List<String>, Object> writes, final CompletionListener listener) {
        DatabaseError error = null;
        for (List<String> writePath : writes.keySet()) {
            if (FirebaseDatabase.isDenied(writePath)) {
                error = DatabaseError.permissionDenied();
            }
        }
        if (error == null) {
            database.write(writes);
        }
        if (listener != null) {
            final DatabaseError result = error;
            FirebaseDatabase.post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(result, DatabaseReference.this);
                }
            });
        }
    }

    /** Splits a path on '/', dropping empty segments; keys may not hold . # $ [ or ]. */
    static List<String> segments(String pathString) {
        List<String> result = new ArrayList<String>();
        for (String segment : pathString.split("/")) {
            if (segment.matches(".*[.#$\\[\\]].*")) {
                throw new IllegalArgumentException("Invalid database path: " + pathString);
            }
            if (!segment.isEmpty()) {
                result.add(segment);
            }
        }
        return result;
    }

    private static List<String> append(List<String> base, String pathString) {
        List<String> result = new ArrayList<String>(base);
        result.addAll(segments(pathString));
        return result;
    }

    /** Turns a value into a tree node: models by their fields, skipping nulls. */
    private static Object toNode(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Integer || value instanceof Long || value instanceof Short
                || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Double || value instanceof Float) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Map) {
            Map<String, Object> map = FirebaseDatabase.newMap();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (!(entry.getKey() instanceof String)) {
                    throw new IllegalArgumentException("Map keys must be strings: " + entry.getKey());
                }
                putIfPresent(map, (String) entry.getKey(), toNode(entry.getValue()));
            }
            return map.isEmpty() ? null : map;
        }
        if (value instanceof Collection) {
            List<Object> list = new ArrayList<Object>();
            for (Object element : (Collection<?>) value) {
                list.add(toNode(element));
            }
            return list.isEmpty() ? null : list;
        }
        if (value instanceof Number || value instanceof Character || value.getClass().isArray()
                || value.getClass().isEnum()) {
            throw new IllegalArgumentException("Can't store a " + value.getClass().getName());
        }
        Map<String, Object> map = FirebaseDatabase.newMap();
        for (Class<?> type = value.getClass(); type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (FirebaseDatabase.isDataField(field) && !map.containsKey(field.getName())) {
                    field.setAccessible(true);
                    try {
                        putIfPresent(map, field.getName(), toNode(field.get(value)));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException("Can't read field " + field, e);
                    }
                }
            }
        }
        return map.isEmpty() ? null : map;
    }

    private static void putIfPresent(Map<String, Object> map, String key, Object node) {
        if (node != null) {
            map.put(key, node);
        }
    }
}
