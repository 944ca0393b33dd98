// Stand-in for com.google.firebase.database.FirebaseDatabase (Firebase Realtime Database).
// Not the real SDK: an in-memory JSON tree, loaded from the file named by the system property
// "firebase.database.json" (empty when unset or missing). Reads and writes touching a path listed
// in the system property "firebase.database.denied" (comma-separated) fail with PERMISSION_DENIED.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The database. The tree holds maps (TreeMap in key order), lists, String, Long, Double and
 * Boolean; a missing or empty node is null. Writes copy the maps along the written path instead of
 * changing them, so a snapshot taken earlier never changes.
 */
public class FirebaseDatabase {

    /** System property naming the JSON file the tree starts from. */
    static final String DATA_FILE_PROPERTY = "firebase.database.json";

    /** System property listing denied paths, separated by commas; read at every request. */
    static final String DENIED_PATHS_PROPERTY = "firebase.database.denied";

    /** Integer keys first, in numeric order, then the other keys in string order. */
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String one, String two) {
            Integer oneIndex = index(one);
            Integer twoIndex = index(two);
            if (oneIndex != null && twoIndex != null) {
                return oneIndex.compareTo(twoIndex);
            }
            if (oneIndex != null || twoIndex != null) {
                return oneIndex != null ? -1 : 1;
            }
            return one.compareTo(two);
        }
    };

    private static FirebaseDatabase instance;

    private Object root;
    private boolean persistenceEnabled;

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
            instance.load(readDataFile());
        }
        return instance;
    }

    /**
     * The stand-in's own addition, not part of the real SDK: replaces the whole tree with the given
     * JSON text. Null or blank text empties the tree. JSON arrays are kept as lists.
     */
    public synchronized void load(String json) {
        if (json == null || json.trim().isEmpty()) {
            root = null;
            return;
        }
        try {
            root = fromJson(new JSONTokener(json).nextValue());
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid database JSON: " + e.getMessage(), e);
        }
    }

    /** Only remembered: the tree is always in memory. */
    public void setPersistenceEnabled(boolean enabled) {
        persistenceEnabled = enabled;
    }

    public boolean isPersistenceEnabled() {
        return persistenceEnabled;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.<String>emptyList());
    }

    synchronized Object read(List<String> path) {
        return find(root, path);
    }

    /** Applies every write (path to tree node, null removes) together. */
    synchronized void write(Map<List<String>, Object> writes) {
        Object newRoot = root;
        for (Map.Entry<List<String>, Object> entry : writes.entrySet()) {
            if (entry.getValue() != null || find(newRoot, entry.getKey()) != null) {
                newRoot = put(newRoot, entry.getKey(), 0, entry.getValue());
            }
        }
        root = newRoot;
    }

    /** True when the path equals, lies below or lies above a path in the denied setting. */
    static boolean isDenied(List<String> path) {
        String setting = System.getProperty(DENIED_PATHS_PROPERTY);
        if (setting == null) {
            return false;
        }
        for (String denied : setting.split(",")) {
            if (denied.trim().isEmpty()) {
                continue;
            }
            List<String> deniedPath = DatabaseReference.segments(denied.trim());
            int common = Math.min(deniedPath.size(), path.size());
            if (deniedPath.subList(0, common).equals(path.subList(0, common))) {
                return true;
            }
        }
        return false;
    }

    /** Runs the callback on the Android main thread, like the real SDK. */
    static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    static Map<String, Object> newMap() {
        return new TreeMap<String, Object>(KEY_ORDER);
    }

    /** Fields that hold a model's data: not static, transient or compiler-made. */
    static boolean isDataField(Field field) {
        int modifiers = field.getModifiers();
        return !Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic();
    }

    /** The key as a list index, or null when it is not a plain integer. */
    static Integer index(String key) {
        try {
            int value = Integer.parseInt(key);
            return String.valueOf(value).equals(key) ? value : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static Object child(Object node, String key) {
        if (node instanceof Map) {
            return ((Map<?, ?>) node).get(key);
        }
        if (node instanceof List) {
            List<?> list = (List<?>) node;
            Integer position = index(key);
            return position != null && position >= 0 && position < list.size() ? list.get(position) : null;
        }
        return null;
    }

    private static Object find(Object node, List<String> path) {
        for (String key : path) {
            node = child(node, key);
        }
        return node;
    }

    /** Returns a copy of node with value at path; containers met on the way become maps. */
    private static Object put(Object node, List<String> path, int depth, Object value) {
        if (depth == path.size()) {
            return value;
        }
        Map<String, Object> copy = newMap();
        if (node instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
                copy.put((String) entry.getKey(), entry.getValue());
            }
        } else if (node instanceof List) {
            List<?> list = (List<?>) node;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null) {
                    copy.put(String.valueOf(i), list.get(i));
                }
            }
        }
        String key = path.get(depth);
        Object newChild = put(copy.get(key), path, depth + 1, value);
        if (newChild == null) {
            copy.remove(key);
        } else {
            copy.put(key, newChild);
        }
        return copy.isEmpty() ? null : copy;
    }

    private static String readDataFile() {
        String fileName = System.getProperty(DATA_FILE_PROPERTY);
        if (fileName == null || !new File(fileName).isFile()) {
            return null;
        }
        try {
            return new String(Files.readAllBytes(new File(fileName).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("Can't read database file " + fileName, e);
        }
    }

    private static Object fromJson(Object json) throws JSONException {
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            Map<String, Object> map = newMap();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = fromJson(object.get(key));
                if (value != null) {
                    map.put(key, value);
                }
            }
            return map.isEmpty() ? null : map;
        }
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            List<Object> list = new ArrayList<Object>();
            boolean empty = true;
            for (int i = 0; i < array.length(); i++) {
                Object value = fromJson(array.opt(i));
                empty = empty && value == null;
                list.add(value);
            }
            return empty ? null : list;
        }
        if (json instanceof Integer || json instanceof Long) {
            return ((Number) json).longValue();
        }
        if (json instanceof Number) {
            return ((Number) json).doubleValue();
        }
        if (json instanceof String || json instanceof Boolean) {
            return json;
        }
        return null;
    }
}
