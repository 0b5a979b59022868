// Stand-in for Realm Java 0.82 (not served; the real one needs native libraries), written for this project.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * A query over the stored objects of one class. Conditions are joined by AND; or() puts an OR
 * between the conditions before and after it, and AND binds tighter than OR, as in Realm:
 * a.or().b.c matches a || (b && c), and a.b.or().c matches (a && b) || c.
 */
public class RealmQuery<E extends RealmObject> {
    private static final int EQUAL = 0;
    private static final int LESS = 1;
    private static final int GREATER = 2;

    private final Realm realm;
    private final Class<E> clazz;
    // a disjunction of conjunctions: each inner list is an AND group, the groups are OR'ed
    private final List<List<Condition>> groups = new ArrayList<List<Condition>>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        groups.add(new ArrayList<Condition>());
    }

    public RealmQuery<E> equalTo(String fieldName, int value) {
        return add(fieldName, Long.class, EQUAL, (long) value);
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return add(fieldName, String.class, EQUAL, value);
    }

    public RealmQuery<E> lessThan(String fieldName, Date value) {
        return add(fieldName, Date.class, LESS, value);
    }

    public RealmQuery<E> greaterThan(String fieldName, Date value) {
        return add(fieldName, Date.class, GREATER, value);
    }

    public RealmQuery<E> or() {
        if (lastGroup().isEmpty()) {
            throw new UnsupportedOperationException("Missing left-hand side of OR");
        }
        groups.add(new ArrayList<Condition>());
        return this;
    }

    public RealmResults<E> findAll() {
        if (lastGroup().isEmpty() && groups.size() > 1) {
            throw new UnsupportedOperationException("Missing right-hand side of OR");
        }
        List<E> results = new ArrayList<E>();
        for (RealmObject object : realm.snapshot(clazz)) {
            if (matches(object)) {
                results.add(clazz.cast(object));
            }
        }
        // The results are a fixed snapshot of the matches when the query ran, unlike Realm, whose
        // RealmResults stay live and reflect later changes to the stored objects.
        return new RealmResults<E>(results);
    }

    public RealmResults<E> findAllSorted(String fieldName, final boolean sortAscending) {
        final Field field = Realm.field(clazz, fieldName);
        RealmResults<E> results = findAll();
        List<E> sorted = new ArrayList<E>(results);
        Collections.sort(sorted, new Comparator<E>() {
            @Override
            @SuppressWarnings({"unchecked", "rawtypes"})
            public int compare(E first, E second) {
                Comparable a = (Comparable) Realm.read(field, first);
                Comparable b = (Comparable) Realm.read(field, second);
                int order = a == null ? (b == null ? 0 : -1) : (b == null ? 1 : a.compareTo(b));
                return sortAscending ? order : -order;
            }
        });
        return new RealmResults<E>(sorted);
    }

    // The largest value of an integer field among the matches; 0 when nothing matches.
    public long maximumInt(String fieldName) {
        Field field = checkedField(fieldName, Long.class);
        long maximum = 0;
        boolean found = false;
        for (E object : findAll()) {
            long value = ((Number) Realm.read(field, object)).longValue();
            if (!found || value > maximum) {
                maximum = value;
                found = true;
            }
        }
        return maximum;
    }

    private RealmQuery<E> add(String fieldName, Class<?> type, int operator, Object value) {
        lastGroup().add(new Condition(checkedField(fieldName, type), operator, value));
        return this;
    }

    private List<Condition> lastGroup() {
        return groups.get(groups.size() - 1);
    }

    private Field checkedField(String fieldName, Class<?> type) {
        Field field = Realm.field(clazz, fieldName);
        Class<?> fieldType = field.getType();
        boolean isInteger = fieldType == int.class || fieldType == long.class || fieldType == short.class
                || fieldType == byte.class || fieldType == Integer.class || fieldType == Long.class
                || fieldType == Short.class || fieldType == Byte.class;
        if (type == Long.class ? !isInteger : fieldType != type) {
            throw new IllegalArgumentException("Field '" + fieldName + "': type mismatch. Was "
                    + fieldType.getSimpleName() + ", expected " + (type == Long.class ? "integer" : type.getSimpleName()) + ".");
        }
        return field;
    }

    private boolean matches(RealmObject object) {
        for (List<Condition> group : groups) {
            boolean all = true;
            for (Condition condition : group) {
                if (!condition.matches(object)) {
                    all = false;
                    break;
                }
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    private static class Condition {
        private final Field field;
        private final int operator;
        private final Object value;

        Condition(Field field, int operator, Object value) {
            this.field = field;
            this.operator = operator;
            this.value = value;
        }

        boolean matches(Object object) {
            Object stored = Realm.read(field, object);
            if (stored instanceof Number) {
                stored = ((Number) stored).longValue();
            }
            if (operator == EQUAL) {
                return value == null ? stored == null : value.equals(stored);
            }
            if (stored == null || value == null) {
                return false;
            }
            long storedTime = ((Date) stored).getTime();
            long time = ((Date) value).getTime();
            return operator == LESS ? storedTime < time : storedTime > time;
        }
    }
}
