// Stand-in for the Realm database (in-memory, no native engine). A query over the stored objects
// of one class: equality conditions on fields, all of which must hold.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Condition> conditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /**
     * Only these five equalTo overloads exist here. The library also takes Float and Date values,
     * and a Case argument for strings, so such filters have no counterpart in this stub.
     */
    public RealmQuery<E> equalTo(String fieldName, String value) {
        return addEqual(fieldName, value, String.class);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return addEqual(fieldName, value, Integer.class);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return addEqual(fieldName, value, Long.class);
    }

    public RealmQuery<E> equalTo(String fieldName, Double value) {
        return addEqual(fieldName, value, Double.class);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return addEqual(fieldName, value, Boolean.class);
    }

    /** Live results: they follow later writes. */
    public RealmResults<E> findAll() {
        realm.checkOpen();
        return new RealmResults<>(realm, clazz, new ArrayList<>(conditions), null);
    }

    /** The first match in insertion order, or null. */
    public E findFirst() {
        realm.checkOpen();
        List<E> matches = evaluate(clazz, conditions);
        return matches.isEmpty() ? null : matches.get(0);
    }

    public long count() {
        realm.checkOpen();
        return evaluate(clazz, conditions).size();
    }

    static <E extends RealmObject> List<E> evaluate(Class<E> clazz, List<Condition> conditions) {
        List<E> matches = new ArrayList<>();
        for (E object : RealmStore.rows(clazz)) {
            boolean match = true;
            for (Condition condition : conditions) {
                if (!condition.matches(object)) {
                    match = false;
                    break;
                }
            }
            if (match) {
                matches.add(object);
            }
        }
        return matches;
    }

    private RealmQuery<E> addEqual(String fieldName, Object value, Class<?> argumentType) {
        realm.checkOpen();
        Field field = RealmStore.field(clazz, fieldName);
        Class<?> type = field.getType();
        boolean fits;
        if (argumentType == String.class) {
            fits = type == String.class;
        } else if (argumentType == Boolean.class) {
            fits = type == boolean.class || type == Boolean.class;
        } else if (argumentType == Double.class) {
            fits = type == double.class || type == Double.class;
        } else {
            fits = isIntegral(type);
        }
        if (!fits) {
            throw new IllegalArgumentException("Field '" + fieldName + "': type mismatch. Was "
                    + type.getSimpleName() + ", expected " + argumentType.getSimpleName() + ".");
        }
        if (value == null && type.isPrimitive()) {
            throw new IllegalArgumentException("Field '" + fieldName + "' is not nullable.");
        }
        conditions.add(new Condition(field, value));
        return this;
    }

    static boolean isIntegral(Class<?> type) {
        return type == long.class || type == Long.class || type == int.class || type == Integer.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class;
    }

    static final class Condition {
        private final Field field;
        private final Object value;

        Condition(Field field, Object value) {
            this.field = field;
            this.value = value;
        }

        boolean matches(Object object) {
            Object actual = RealmStore.read(field, object);
            if (value == null || actual == null) {
                return value == actual;
            }
            if (value instanceof Number && !(value instanceof Double)) {
                return ((Number) actual).longValue() == ((Number) value).longValue();
            }
            if (value instanceof Double) {
                return ((Number) actual).doubleValue() == (Double) value;
            }
            return value.equals(actual);
        }
    }
}
