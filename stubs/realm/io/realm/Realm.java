// Stand-in for Realm Java 0.82 (not served; the real one needs native libraries), written for this project.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;
import io.realm.internal.Table;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An in-memory store of model objects, one per Realm file path (nothing is written to disk).
 * getInstance(Context) returns the one shared default Realm of the app's files directory.
 * Model classes are plain beans extending RealmObject: their declared fields are read and written by
 * reflection. Stored objects are the instances handed back by copyToRealm / copyToRealmOrUpdate and
 * by queries, so their setters change what is stored. As in Realm 0.82, stored Strings and Dates are
 * never null: null becomes "" and new Date(0).
 */
public final class Realm {
    private static final String DEFAULT_REALM_NAME = "default.realm";
    private static final Map<String, Realm> realms = new HashMap<String, Realm>();

    private final String path;
    private final Map<Class<?>, List<RealmObject>> objects = new HashMap<Class<?>, List<RealmObject>>();
    private final Map<Class<?>, Table> tables = new HashMap<Class<?>, Table>();
    private final ThreadLocal<Boolean> inTransaction = new ThreadLocal<Boolean>();

    private Realm(String path) {
        this.path = path;
    }

    public static Realm getInstance(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        String path = new File(context.getFilesDir(), DEFAULT_REALM_NAME).getAbsolutePath();
        synchronized (realms) {
            Realm realm = realms.get(path);
            if (realm == null) {
                realm = new Realm(path);
                realms.put(path, realm);
            }
            return realm;
        }
    }

    public String getPath() {
        return path;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<E>(this, clazz);
    }

    // Transactions are per thread, as in Realm; writes take effect at once (there is no rollback).
    public void beginTransaction() {
        if (inTransaction.get() != null) {
            throw new IllegalStateException("Nested transactions are not allowed. Use commitTransaction() after each beginTransaction().");
        }
        inTransaction.set(Boolean.TRUE);
    }

    public void commitTransaction() {
        if (inTransaction.get() == null) {
            throw new IllegalStateException("Not inside a transaction.");
        }
        inTransaction.remove();
    }

    // Ends the transaction; what it wrote stays (there is no rollback here).
    public void cancelTransaction() {
        checkInTransaction();
        inTransaction.remove();
    }

    public <E extends RealmObject> E copyToRealm(E object) {
        return copy(object, false);
    }

    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        return copy(object, true);
    }

    public synchronized void clear(Class<? extends RealmObject> clazz) {
        checkInTransaction();
        List<RealmObject> removed = objects.remove(clazz);
        if (removed != null) {
            for (RealmObject object : removed) {
                object.realm = null;
            }
        }
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        return createObject(clazz, null);
    }

    // Used by the generated proxy: a new stored object, with the given primary key value if not null.
    synchronized <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkInTransaction();
        E object = newInstance(clazz);
        for (Field field : fields(clazz)) {
            write(field, object, stored(field, read(field, object)));
        }
        Field primaryKey = primaryKeyField(clazz);
        if (primaryKey != null) {
            if (primaryKeyValue != null) {
                write(primaryKey, object, primaryKeyValue);
            }
            if (findByPrimaryKey(clazz, primaryKey, read(primaryKey, object)) != null) {
                throw new IllegalArgumentException("Primary key value already exists: " + read(primaryKey, object));
            }
        }
        return add(clazz, object);
    }

    void checkIfValid() {
        // this store is never closed and may be used from any thread
    }

    synchronized Table getTable(Class<? extends RealmObject> clazz) {
        Table table = tables.get(clazz);
        if (table == null) {
            table = new Table("class_" + clazz.getSimpleName());
            tables.put(clazz, table);
        }
        return table;
    }

    // The stored objects of a class, in store order (a copy of the list).
    synchronized List<RealmObject> snapshot(Class<?> clazz) {
        List<RealmObject> list = objects.get(clazz);
        return list == null ? new ArrayList<RealmObject>() : new ArrayList<RealmObject>(list);
    }

    @SuppressWarnings("unchecked")
    private synchronized <E extends RealmObject> E copy(E object, boolean update) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        if (object.realm == this) {
            return object;
        }
        Class<? extends RealmObject> clazz = modelClass(object.getClass());
        Field primaryKey = primaryKeyField(clazz);
        if (update && primaryKey == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + clazz);
        }
        RealmObject target = null;
        if (primaryKey != null) {
            Object key = stored(primaryKey, read(primaryKey, object));
            target = findByPrimaryKey(clazz, primaryKey, key);
            if (target != null && !update) {
                throw new IllegalArgumentException("Primary key value already exists: " + key);
            }
        }
        if (target == null) {
            target = add(clazz, newInstance(clazz));
        }
        for (Field field : fields(clazz)) {
            write(field, target, stored(field, read(field, object)));
        }
        return (E) target;
    }

    private <E extends RealmObject> E add(Class<? extends RealmObject> clazz, E object) {
        List<RealmObject> list = objects.get(clazz);
        if (list == null) {
            list = new ArrayList<RealmObject>();
            objects.put(clazz, list);
        }
        list.add(object);
        object.realm = this;
        return object;
    }

    private RealmObject findByPrimaryKey(Class<?> clazz, Field primaryKey, Object key) {
        List<RealmObject> list = objects.get(clazz);
        if (list != null) {
            for (RealmObject stored : list) {
                Object value = read(primaryKey, stored);
                if (value == null ? key == null : value.equals(key)) {
                    return stored;
                }
            }
        }
        return null;
    }

    private void checkInTransaction() {
        if (inTransaction.get() == null) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    // The value as Realm 0.82 stores it: no null Strings or Dates, and Dates copied.
    private static Object stored(Field field, Object value) {
        if (field.getType() == String.class && value == null) {
            return "";
        }
        if (field.getType() == Date.class) {
            return value == null ? new Date(0) : new Date(((Date) value).getTime());
        }
        return value;
    }

    // The model class: the direct subclass of RealmObject (a generated proxy maps to its model).
    @SuppressWarnings("unchecked")
    static Class<? extends RealmObject> modelClass(Class<?> clazz) {
        Class<?> model = clazz;
        while (model != null && model.getSuperclass() != RealmObject.class) {
            model = model.getSuperclass();
        }
        if (model == null) {
            throw new IllegalArgumentException(clazz + " is not a RealmObject.");
        }
        return (Class<? extends RealmObject>) model;
    }

    static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<Field>();
        for (Field field : modelClass(clazz).getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    static Field field(Class<?> clazz, String fieldName) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(fieldName)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Field '" + fieldName + "' does not exist.");
    }

    private static Field primaryKeyField(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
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

    private static <E> E newInstance(Class<E> clazz) {
        try {
            Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("Could not create an instance of " + clazz + ": a public no-arg constructor is needed.", e);
        }
    }
}
