package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Stand-in for Realm's query (see Realm): filters the stored objects of one class by field value.
 */
public class RealmQuery<E extends RealmObject> {

    private final RealmResults<E> results;

    @SuppressWarnings("unchecked")
    RealmQuery(Realm realm, Class<E> clazz) {
        ArrayList<RealmObject> table = realm.table(clazz);
        // Copied when the query is made, so later writes don't show, unlike Realm's live results.
        results = new RealmResults<>(table);
        for (RealmObject object : table) {
            results.add((E) object);
        }
    }

    static Field field(Class<?> clazz, String fieldName) {
        try {
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            throw new IllegalArgumentException("Invalid field name: " + fieldName, e);
        }
    }

    static Object get(Object object, String fieldName) {
        try {
            return field(object.getClass(), fieldName).get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        // A null value throws here, while Realm matches fields holding null.
        results.removeIf(object -> !value.equals(get(object, fieldName)));
        return this;
    }

    public Number max(String fieldName) {
        Integer max = null;
        for (E object : results) {
            int value = (Integer) get(object, fieldName);
            max = max == null ? value : Math.max(max, value);
        }
        return max;
    }

    public RealmResults<E> findAll() {
        return results;
    }

    public E findFirst() {
        return results.isEmpty() ? null : results.get(0);
    }
}
