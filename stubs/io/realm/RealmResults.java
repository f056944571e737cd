// Stand-in for the Realm database (in-memory, no native engine). Live query results: a read-only
// list that looks at the store again after every write, as Realm's results do.
package io.realm;

import android.os.Handler;
import android.os.Looper;
import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private static final List<Registration> REGISTRATIONS = new CopyOnWriteArrayList<>();

    private final Realm realm;
    private final Class<E> clazz;
    private final List<RealmQuery.Condition> conditions;
    private final Field sortField;
    private List<E> rows;
    private long rowsVersion = -1;

    RealmResults(Realm realm, Class<E> clazz, List<RealmQuery.Condition> conditions, Field sortField) {
        this.realm = realm;
        this.clazz = clazz;
        this.conditions = conditions;
        this.sortField = sortField;
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    /** The same results ordered by a field, ascending; nulls first. */
    public RealmResults<E> sort(String fieldName) {
        realm.checkOpen();
        Field field = RealmStore.field(clazz, fieldName);
        Class<?> type = field.getType();
        if (!(type == String.class || type == boolean.class || type == Boolean.class || RealmQuery.isIntegral(type)
                || type == double.class || type == Double.class || type == float.class || type == Float.class
                || type == java.util.Date.class)) {
            throw new IllegalArgumentException("Field '" + fieldName + "' of type " + type.getSimpleName() + " cannot be used for sorting.");
        }
        return new RealmResults<>(realm, clazz, conditions, field);
    }

    /** Deletes every object in these results; only inside a write transaction. */
    public boolean deleteAllFromRealm() {
        realm.checkOpen();
        RealmStore.requireWrite();
        List<E> current = new ArrayList<>(rows());
        for (E object : current) {
            RealmStore.remove(object);
        }
        return !current.isEmpty();
    }

    /**
     * Calls the listener on this thread's Looper after each committed write that changed these
     * results (which objects they hold, or a value in one), until the Realm is closed.
     */
    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        realm.checkOpen();
        Looper looper = Looper.myLooper();
        if (looper == null) {
            throw new IllegalStateException("Realm cannot be automatically updated on a thread without a looper.");
        }
        // The library also has removeChangeListener and removeAllChangeListeners. Here a
        // registration is dropped only once a check finds its Realm closed, so the listener keeps
        // firing until then.
        REGISTRATIONS.add(new Registration(this, listener, new Handler(looper), RealmStore.fingerprint(rows())));
    }

    /** After a commit: each listener checks its results on its own thread. */
    static void dispatchChanges() {
        for (final Registration registration : REGISTRATIONS) {
            registration.handler.post(new Runnable() {
                @Override
                public void run() {
                    registration.check();
                }
            });
        }
    }

    private List<E> rows() {
        realm.checkOpen();
        long version = RealmStore.version();
        if (rows == null || version != rowsVersion) {
            List<E> evaluated = RealmQuery.evaluate(clazz, conditions);
            if (sortField != null) {
                Collections.sort(evaluated, new Comparator<E>() {
                    @Override
                    @SuppressWarnings({"unchecked", "rawtypes"})
                    public int compare(E a, E b) {
                        Comparable x = (Comparable) RealmStore.read(sortField, a);
                        Comparable y = (Comparable) RealmStore.read(sortField, b);
                        if (x == null || y == null) {
                            return x == null ? (y == null ? 0 : -1) : 1;
                        }
                        return x.compareTo(y);
                    }
                });
            }
            rows = Collections.unmodifiableList(evaluated);
            rowsVersion = version;
        }
        return rows;
    }

    private static final class Registration {
        private final RealmResults<?> results;
        private final RealmChangeListener<?> listener;
        private final Handler handler;
        private List<Object> lastSeen;

        Registration(RealmResults<?> results, RealmChangeListener<?> listener, Handler handler, List<Object> lastSeen) {
            this.results = results;
            this.listener = listener;
            this.handler = handler;
            this.lastSeen = lastSeen;
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        void check() {
            if (results.realm.isClosed()) {
                REGISTRATIONS.remove(this);
                return;
            }
            List<Object> now = RealmStore.fingerprint(results.rows());
            if (!now.equals(lastSeen)) {
                lastSeen = now;
                ((RealmChangeListener) listener).onChange(results);
            }
        }
    }
}
