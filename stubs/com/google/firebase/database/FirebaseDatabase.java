// Stand-in for com.google.firebase.database.FirebaseDatabase (Firebase Realtime Database): one
// data tree held in the app's process (one per running Application). Nodes are maps ordered by key as the database orders them;
// leaves are strings, booleans, longs and doubles. Child listeners hear of the changes below
// their node on the main thread.
package com.google.firebase.database;

import android.app.ActivityThread;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.WeakHashMap;

public class FirebaseDatabase {

    /**
     * Keys that are 32-bit integers come first, in numeric order, then the others as strings.
     */
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer intA = asInteger(a);
            Integer intB = asInteger(b);
            if (intA != null && intB != null) {
                return intA.compareTo(intB);
            }
            if (intA != null || intB != null) {
                return intA != null ? -1 : 1;
            }
            return a.compareTo(b);
        }
    };

    static final Gson GSON = new Gson();

    private static final Map<Application, FirebaseDatabase> INSTANCES = new WeakHashMap<>();
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";

    private final TreeMap<String, Object> root = new TreeMap<>(KEY_ORDER);
    private final List<Registration> registrations = new ArrayList<>();
    private final Random random = new Random();
    private final int[] lastRandomChars = new int[12];
    private long lastPushTime;

    public static synchronized FirebaseDatabase getInstance() {
        Application application = ActivityThread.currentApplication();
        FirebaseDatabase database = INSTANCES.get(application);
        if (database == null) {
            database = new FirebaseDatabase();
            INSTANCES.put(application, database);
        }
        return database;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    /**
     * Keys are stored just as they are given. Firebase throws a DatabaseException for a key
     * holding '.', '#', '$', '[' or ']', and this stub never does.
     */
    synchronized void write(List<String> path, Object value) {
        Object node = normalize(value);
        List<Registration> affected = new ArrayList<>();
        List<Map<String, Object>> before = new ArrayList<>();
        for (Registration registration : registrations) {
            if (overlaps(registration.path, path)) {
                affected.add(registration);
                before.add(childrenAt(registration.path));
            }
        }
        put(path, node);
        for (int i = 0; i < affected.size(); i++) {
            dispatchChanges(affected.get(i), before.get(i), childrenAt(affected.get(i).path));
        }
    }

    synchronized void addListener(List<String> path, ChildEventListener listener) {
        Registration registration = new Registration(path, listener);
        registrations.add(registration);
        dispatchChanges(registration, new TreeMap<String, Object>(KEY_ORDER), childrenAt(path));
    }

    synchronized void removeListener(List<String> path, ChildEventListener listener) {
        for (int i = registrations.size() - 1; i >= 0; i--) {
            Registration registration = registrations.get(i);
            if (registration.listener == listener && registration.path.equals(path)) {
                registrations.remove(i);
            }
        }
    }

    private synchronized boolean isRegistered(Registration registration) {
        return registrations.contains(registration);
    }

    /**
     * Twenty characters: the time in milliseconds, then random ones that count up when two keys
     * are made in the same millisecond, so keys sort in the order they were made.
     */
    synchronized String nextPushId() {
        long now = System.currentTimeMillis();
        boolean sameTime = now == lastPushTime;
        lastPushTime = now;
        char[] id = new char[20];
        for (int i = 7; i >= 0; i--) {
            id[i] = PUSH_CHARS.charAt((int) (now % 64));
            now /= 64;
        }
        if (!sameTime) {
            for (int i = 0; i < 12; i++) {
                lastRandomChars[i] = random.nextInt(64);
            }
        } else {
            int i = 11;
            while (i >= 0 && lastRandomChars[i] == 63) {
                lastRandomChars[i] = 0;
                i--;
            }
            lastRandomChars[Math.max(i, 0)]++;
        }
        for (int i = 0; i < 12; i++) {
            id[8 + i] = PUSH_CHARS.charAt(lastRandomChars[i]);
        }
        return new String(id);
    }

    private void dispatchChanges(final Registration registration, Map<String, Object> before, final Map<String, Object> after) {
        final List<Runnable> events = new ArrayList<>();
        for (final Map.Entry<String, Object> old : before.entrySet()) {
            if (!after.containsKey(old.getKey())) {
                events.add(new Runnable() {
                    @Override
                    public void run() {
                        registration.listener.onChildRemoved(new DataSnapshot(old.getKey(), old.getValue()));
                    }
                });
            }
        }
        for (final Map.Entry<String, Object> now : after.entrySet()) {
            final String previous = ((TreeMap<String, Object>) after).lowerKey(now.getKey());
            final DataSnapshot snapshot = new DataSnapshot(now.getKey(), now.getValue());
            if (!before.containsKey(now.getKey())) {
                events.add(new Runnable() {
                    @Override
                    public void run() {
                        registration.listener.onChildAdded(snapshot, previous);
                    }
                });
            } else if (!before.get(now.getKey()).equals(now.getValue())) {
                events.add(new Runnable() {
                    @Override
                    public void run() {
                        registration.listener.onChildChanged(snapshot, previous);
                    }
                });
            }
        }
        if (events.isEmpty()) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (Runnable event : events) {
                    if (isRegistered(registration)) {
                        event.run();
                    }
                }
            }
        });
    }

    private static boolean overlaps(List<String> a, List<String> b) {
        int common = Math.min(a.size(), b.size());
        return a.subList(0, common).equals(b.subList(0, common));
    }

    /**
     * A copy of the children of the node at path; none when it is missing or a leaf.
     */
    private TreeMap<String, Object> childrenAt(List<String> path) {
        Object node = root;
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node instanceof Map ? (TreeMap<String, Object>) copy(node) : new TreeMap<String, Object>(KEY_ORDER);
    }

    /**
     * Writes node at path; a null node removes it, and parents left empty go with it.
     */
    private void put(List<String> path, Object node) {
        if (path.isEmpty()) {
            root.clear();
            if (node instanceof Map) {
                root.putAll((Map<String, Object>) node);
            }
            return;
        }
        List<TreeMap<String, Object>> parents = new ArrayList<>();
        TreeMap<String, Object> parent = root;
        for (String key : path.subList(0, path.size() - 1)) {
            parents.add(parent);
            Object child = parent.get(key);
            if (!(child instanceof TreeMap)) {
                if (node == null) {
                    return;
                }
                child = new TreeMap<String, Object>(KEY_ORDER);
                parent.put(key, child);
            }
            parent = (TreeMap<String, Object>) child;
        }
        parents.add(parent);
        String last = path.get(path.size() - 1);
        if (node != null) {
            parent.put(last, node);
            return;
        }
        parent.remove(last);
        for (int i = parents.size() - 1; i > 0 && parents.get(i).isEmpty(); i--) {
            parents.get(i - 1).remove(path.get(i - 1));
        }
    }

    static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        TreeMap<String, Object> copy = new TreeMap<>(KEY_ORDER);
        for (Map.Entry<String, Object> entry : ((Map<String, Object>) node).entrySet()) {
            copy.put(entry.getKey(), copy(entry.getValue()));
        }
        return copy;
    }

    /**
     * Turns a value given to setValue into the tree's form: maps stay maps, lists and plain
     * objects become maps of their fields or indexes, numbers become longs or doubles. Empty maps
     * and nulls are nothing.
     */
    static Object normalize(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Float || value instanceof Double) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof Map) {
            TreeMap<String, Object> node = new TreeMap<>(KEY_ORDER);
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object child = normalize(entry.getValue());
                if (child != null) {
                    node.put(String.valueOf(entry.getKey()), child);
                }
            }
            return node.isEmpty() ? null : node;
        }
        // Plain objects go through Gson, which reads every non-transient field, private ones
        // included. Firebase's own mapper reads only public fields and getters, so the two can
        // store different children for the same object.
        return normalize(plain(GSON.toJsonTree(value)));
    }

    private static Object plain(JsonElement json) {
        if (json.isJsonObject()) {
            Map<String, Object> map = new TreeMap<>(KEY_ORDER);
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                map.put(entry.getKey(), plain(entry.getValue()));
            }
            return map;
        }
        if (json.isJsonArray()) {
            Map<String, Object> map = new TreeMap<>(KEY_ORDER);
            for (int i = 0; i < json.getAsJsonArray().size(); i++) {
                map.put(String.valueOf(i), plain(json.getAsJsonArray().get(i)));
            }
            return map;
        }
        if (json.isJsonNull()) {
            return null;
        }
        JsonPrimitive primitive = json.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            BigDecimal number = primitive.getAsBigDecimal();
            return number.stripTrailingZeros().scale() <= 0 ? (Object) number.longValue() : (Object) number.doubleValue();
        }
        return primitive.getAsString();
    }

    private static Integer asInteger(String key) {
        if (!key.matches("-?(0|[1-9][0-9]{0,9})")) {
            return null;
        }
        long value = Long.parseLong(key);
        return value == (int) value ? Integer.valueOf((int) value) : null;
    }

    private static class Registration {
        final List<String> path;
        final ChildEventListener listener;

        Registration(List<String> path, ChildEventListener listener) {
            this.path = new ArrayList<>(path);
            this.listener = listener;
        }
    }
}
