// Stand-in for ObjectBox (io.objectbox.BoxStore): an in-memory store holding one table of records per entity class.
package io.objectbox;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class BoxStore {
    private final Map<Class<?>, EntityInfo<?>> entities = new HashMap<>();
    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();
    private final Map<Class<?>, Table> tables = new HashMap<>();
    private long lastCursorHandle;

    BoxStore(BoxStoreBuilder builder) {
        Map<String, Map<String, String[]>> model = readModel(builder.model);
        for (EntityInfo<?> info : builder.entities) {
            checkAgainstModel(info, model);
            entities.put(info.getEntityClass(), info);
            tables.put(info.getEntityClass(), new Table());
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Box<T> boxFor(Class<T> entityClass) {
        Box<T> box = (Box<T>) boxes.get(entityClass);
        if (box == null) {
            EntityInfo<T> info = (EntityInfo<T>) entities.get(entityClass);
            if (info == null) {
                throw new IllegalArgumentException(entityClass + " is not a known entity");
            }
            box = new Box<>(this, info);
            boxes.put(entityClass, box);
        }
        return box;
    }

    /** Runs the task while holding the store, so no other thread reads or writes in between. */
    public void runInTx(Runnable runnable) {
        synchronized (this) {
            // A task that throws leaves its writes in place, while ObjectBox aborts the
            // transaction and rolls them back.
            runnable.run();
        }
    }

    synchronized long nextCursorHandle() {
        return ++lastCursorHandle;
    }

    Table table(Class<?> entityClass) {
        return tables.get(entityClass);
    }

    /** Records of one entity by key, in key order; the key sequence only grows. */
    static final class Table {
        final TreeMap<Long, Map<Integer, Object>> rows = new TreeMap<>();
        long lastKey;

        synchronized long write(long key, Map<Integer, Object> record) {
            if (key == 0) {
                key = ++lastKey;
            } else if (key > lastKey) {
                lastKey = key;
            }
            rows.put(key, record);
            return key;
        }
    }

    /** Entity name to (property name to {id, flags}), plus the entity id under the key "". */
    private static Map<String, Map<String, String[]>> readModel(byte[] bytes) {
        Map<String, Map<String, String[]>> model = new HashMap<>();
        Map<String, String[]> entity = null;
        // The model bytes are read as tab-separated text lines here, while the model that
        // ObjectBox generates is a binary FlatBuffers buffer.
        for (String line : new String(bytes, StandardCharsets.UTF_8).split("\n")) {
            String[] f = line.split("\t");
            if (f[0].equals("E")) {
                entity = new HashMap<>();
                entity.put("", new String[]{f[2]});
                model.put(f[1], entity);
            } else if (f[0].equals("P") && entity != null) {
                entity.put(f[1], new String[]{f[2], f[4]});
            }
        }
        return model;
    }

    private static void checkAgainstModel(EntityInfo<?> info, Map<String, Map<String, String[]>> model) {
        Map<String, String[]> entity = model.get(info.getDbName());
        if (entity == null || Integer.parseInt(entity.get("")[0]) != info.getEntityId()) {
            throw new IllegalStateException("Entity " + info.getDbName() + " (id " + info.getEntityId()
                    + ") is not in the model");
        }
        for (Property p : info.getAllProperties()) {
            String[] m = entity.get(p.dbName);
            boolean modelId = m != null && (Integer.parseInt(m[1]) & 1) != 0;
            if (m == null || Integer.parseInt(m[0]) != p.id || modelId != p.isId) {
                throw new IllegalStateException(info.getDbName() + "." + p.dbName + " (id " + p.id
                        + ") does not match the model");
            }
        }
    }
}
