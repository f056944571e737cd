// Stand-in for the Realm database (in-memory, no native engine). The tables behind every Realm
// instance: one per model class, keyed by the @PrimaryKey value, kept in insertion order.
// Model fields are private, so they are read and written by reflection.
package io.realm;

import io.realm.annotations.PrimaryKey;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Keeps every stored object in static in-memory tables, one insertion-ordered map per model class
 * keyed by its primary-key value, and copies field values in and out by reflection. Each write
 * bumps a version counter, and a snapshot of the tables and of every stored object's field values
 * lets a failed transaction be undone. Unlike Realm, nothing is persisted or shared between
 * processes. Stored objects are plain model instances rather than generated proxy subclasses. One
 * lock and one set of tables serve all Realm instances, whatever configuration they were opened
 * with.
 */
final class RealmStore {
    /** Held by the thread that is inside a write transaction; writers on other threads wait. */
    static final ReentrantLock WRITE_LOCK = new ReentrantLock();

    private static final Object LOCK = new Object();
    private static final Map<Class<?>, LinkedHashMap<Object, RealmObject>> TABLES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();
    private static volatile long version;

    private RealmStore() {
    }

    /** Changes on every write, so live results know when to look again. */
    static long version() {
        return version;
    }

    static void changed() {
        synchronized (LOCK) {
            version++;
        }
    }

    static void clearAll() {
        synchronized (LOCK) {
            TABLES.clear();
            version++;
        }
    }

    static void requireWrite() {
        if (!WRITE_LOCK.isHeldByCurrentThread()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    /** The stored objects of one class, in insertion order. */
    @SuppressWarnings("unchecked")
    static <E extends RealmObject> List<E> rows(Class<E> clazz) {
        synchronized (LOCK) {
            LinkedHashMap<Object, RealmObject> table = TABLES.get(clazz);
            return table == null ? new ArrayList<E>() : new ArrayList<E>((java.util.Collection<E>) table.values());
        }
    }

    /**
     * Stores a copy of the object under its primary key. An object already stored under that key
     * takes the new values in place, so callers holding it see them; the argument stays unmanaged.
     */
    @SuppressWarnings("unchecked")
    static <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        Class<? extends RealmObject> clazz = object.getClass();
        Field key = primaryKey(clazz);
        if (key == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + clazz);
        }
        Object keyValue = read(key, object);
        synchronized (LOCK) {
            LinkedHashMap<Object, RealmObject> table = TABLES.get(clazz);
            if (table == null) {
                table = new LinkedHashMap<>();
                TABLES.put(clazz, table);
            }
            RealmObject stored = table.get(keyValue);
            if (stored == object) {
                version++;
                return object;
            }
            if (stored == null) {
                stored = newInstance(clazz);
                table.put(keyValue, stored);
            }
            for (Field field : fields(clazz)) {
                write(field, stored, copyValue(read(field, object)));
            }
            version++;
            return (E) stored;
        }
    }

    /** Removes one stored object; it must be the stored instance itself. */
    static void remove(RealmObject object) {
        synchronized (LOCK) {
            LinkedHashMap<Object, RealmObject> table = TABLES.get(object.getClass());
            if (table != null) {
                Field key = primaryKey(object.getClass());
                if (key != null) {
                    Object keyValue = read(key, object);
                    if (table.get(keyValue) == object) {
                        table.remove(keyValue);
                        version++;
                        return;
                    }
                }
                for (Map.Entry<Object, RealmObject> entry : table.entrySet()) {
                    if (entry.getValue() == object) {
                        table.remove(entry.getKey());
                        version++;
                        return;
                    }
                }
            }
        }
        throw new IllegalStateException("Object is not stored in Realm: it was never added or has already been deleted.");
    }

    static void clear(Class<?> clazz) {
        synchronized (LOCK) {
            TABLES.remove(clazz);
            version++;
        }
    }

    /** Everything a write transaction may change, so a failed transaction can be undone. */
    static Snapshot snapshot() {
        synchronized (LOCK) {
            Snapshot snapshot = new Snapshot();
            for (Map.Entry<Class<?>, LinkedHashMap<Object, RealmObject>> entry : TABLES.entrySet()) {
                snapshot.tables.put(entry.getKey(), new LinkedHashMap<>(entry.getValue()));
                for (RealmObject object : entry.getValue().values()) {
                    snapshot.values.put(object, values(object));
                }
            }
            return snapshot;
        }
    }

    static void restore(Snapshot snapshot) {
        synchronized (LOCK) {
            TABLES.clear();
            TABLES.putAll(snapshot.tables);
            for (Map.Entry<RealmObject, List<Object>> entry : snapshot.values.entrySet()) {
                List<Field> fields = fields(entry.getKey().getClass());
                for (int i = 0; i < fields.size(); i++) {
                    write(fields.get(i), entry.getKey(), copyValue(entry.getValue().get(i)));
                }
            }
            version++;
        }
    }

    /** Identity and field values of each object, to tell whether a result really changed. */
    static List<Object> fingerprint(List<? extends RealmObject> objects) {
        List<Object> print = new ArrayList<>();
        for (RealmObject object : objects) {
            print.add(new Identity(object));
            print.add(values(object));
        }
        return print;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' does not exist in class " + clazz.getSimpleName() + ".");
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<Object> values(RealmObject object) {
        List<Object> values = new ArrayList<>();
        for (Field field : fields(object.getClass())) {
            values.add(copyValue(read(field, object)));
        }
        return values;
    }

    private static Object copyValue(Object value) {
        return value instanceof List ? new ArrayList<Object>((List<?>) value) : value;
    }

    /** The persisted fields: every non-static field declared below RealmObject. */
    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = FIELDS.get(clazz);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
            FIELDS.put(clazz, fields);
        }
        return fields;
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    private static RealmObject newInstance(Class<? extends RealmObject> clazz) {
        try {
            Constructor<? extends RealmObject> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Class " + clazz.getName() + " must have a no-argument constructor.", e);
        }
    }

    static final class Snapshot {
        final Map<Class<?>, LinkedHashMap<Object, RealmObject>> tables = new HashMap<>();
        final Map<RealmObject, List<Object>> values = new IdentityHashMap<>();
    }

    private static final class Identity {
        private final Object object;

        Identity(Object object) {
            this.object = object;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Identity && ((Identity) other).object == object;
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(object);
        }
    }
}
