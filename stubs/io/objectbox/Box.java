// Stand-in for ObjectBox (io.objectbox.Box): puts, removes and queries the in-memory records of one entity class.
package io.objectbox;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;

public class Box<T> {
    final BoxStore store;
    final EntityInfo<T> info;
    private Constructor<T> constructor;
    private Field[] fields;

    Box(BoxStore store, EntityInfo<T> info) {
        this.store = store;
        this.info = info;
    }

    /** Stores the entity through its generated Cursor; a key of 0 inserts and the new key is written back. */
    public long put(T entity) {
        synchronized (store) {
            Cursor<T> cursor = info.getCursorFactory().createCursor(new Transaction(store),
                    store.nextCursorHandle(), store);
            return cursor.put(entity);
        }
    }

    public void put(Collection<T> entities) {
        synchronized (store) {
            // If one put throws, the earlier ones stay stored, while ObjectBox puts the whole
            // collection in one transaction that is rolled back on failure.
            for (T entity : entities) {
                put(entity);
            }
        }
    }

    public void remove(T entity) {
        synchronized (store) {
            table().rows.remove(info.getIdGetter().getId(entity));
        }
    }

    public void remove(Collection<T> entities) {
        synchronized (store) {
            for (T entity : entities) {
                remove(entity);
            }
        }
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this);
    }

    BoxStore.Table table() {
        return store.table(info.getEntityClass());
    }

    /** Value of a property in a stored record; the id property is the record's key. */
    static Object valueOf(Property property, long key, Map<Integer, Object> record) {
        return property.isId ? Long.valueOf(key) : record.get(property.id);
    }

    /** Makes a new entity object from a stored record, as ObjectBox does on every read. */
    T read(long key, Map<Integer, Object> record) {
        Property[] properties = info.getAllProperties();
        try {
            if (constructor == null) {
                // Entities need a no-argument constructor here, while ObjectBox can also build
                // them through an all-properties constructor.
                constructor = info.getEntityClass().getDeclaredConstructor();
                constructor.setAccessible(true);
                fields = new Field[properties.length];
                for (int i = 0; i < properties.length; i++) {
                    fields[i] = field(info.getEntityClass(), properties[i].name);
                }
            }
            T entity = constructor.newInstance();
            for (int i = 0; i < properties.length; i++) {
                Object value = valueOf(properties[i], key, record);
                if (value != null) {
                    fields[i].set(entity, convert(value, fields[i].getType()));
                }
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot read entity " + info.getEntityName(), e);
        }
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(type.getName() + "." + name);
    }

    private static Object convert(Object value, Class<?> type) {
        if (!(value instanceof Number)) {
            return value;
        }
        Number n = (Number) value;
        if (type == long.class || type == Long.class) return n.longValue();
        if (type == int.class || type == Integer.class) return n.intValue();
        if (type == short.class || type == Short.class) return n.shortValue();
        if (type == byte.class || type == Byte.class) return n.byteValue();
        if (type == boolean.class || type == Boolean.class) return n.longValue() != 0;
        if (type == float.class || type == Float.class) return n.floatValue();
        if (type == double.class || type == Double.class) return n.doubleValue();
        return value;
    }
}
