/*
 * Describes the BleScanInfoOB entity to ObjectBox: entity id, property list, id getter and cursor
 * factory. BleScanInfoOBCursor reads its property ids from the static Property fields here. The
 * store uses __INSTANCE to look up both the metadata and the Factory that builds cursors.
 */
package com.telvozo.cloud.access.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "BleScanInfoOB".
 */
public final class BleScanInfoOB_ implements EntityInfo<BleScanInfoOB> {

    public static final String __DB_NAME = "BleScanInfoOB";
    /**
     * Must stay equal to the literal returned by getEntityId, and to the entity id in the store
     * model.
     */
    public static final int __ENTITY_ID = 12;
    public static final String __ENTITY_NAME = "BleScanInfoOB";
    public static final Class<BleScanInfoOB> __ENTITY_CLASS = BleScanInfoOB.class;
    /**
     * Created before __INSTANCE. Because static fields initialise in textual order, the factory
     * and id getter already exist when __INSTANCE is built.
     */
    public static final CursorFactory<BleScanInfoOB> __CURSOR_FACTORY = new BleScanInfoOBCursor.Factory();
    static final BleScanInfoOBIdGetter __ID_GETTER = new BleScanInfoOBIdGetter();
    public static final BleScanInfoOB_ __INSTANCE = new BleScanInfoOB_();
    /**
     * Arguments are (ordinal, property id, type, name, ...). The extra true marks the id property.
     * Ordinals run 0 to 9 and ids run 1 to 10, one per stored field.
     */
    public static final Property id = new Property(0, 1, long.class, "id", true, "id");
    public static final Property username = new Property(1, 2, String.class, "username");
    public static final Property name = new Property(2, 3, String.class, "name");
    public static final Property address = new Property(3, 4, String.class, "address");
    public static final Property rssi = new Property(4, 5, int.class, "rssi");
    public static final Property unlockTime = new Property(5, 6, long.class, "unlockTime");
    public static final Property scanId = new Property(6, 7, byte.class, "scanId");
    public static final Property enable = new Property(7, 8, boolean.class, "enable");
    public static final Property type = new Property(8, 9, byte.class, "type");
    public static final Property hasPermision = new Property(9, 10, boolean.class, "hasPermision");
    /**
     * Array order follows the ordinals given to each Property above.
     */
    public static final Property[] __ALL_PROPERTIES = new Property[]{
            id,
            username,
            name,
            address,
            rssi,
            unlockTime,
            scanId,
            enable,
            type,
            hasPermision
    };
    public static final Property __ID_PROPERTY = id;


    @Override
    public Class<BleScanInfoOB> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        // This literal duplicates __ENTITY_NAME and __DB_NAME, so a rename must change every copy.
        return "BleScanInfoOB";
    }

    @Override
    public String getDbName() {
        return "BleScanInfoOB";
    }

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<BleScanInfoOB> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<BleScanInfoOB> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return 12;
    }

    static final class BleScanInfoOBIdGetter implements IdGetter<BleScanInfoOB> {
        @Override
        public long getId(BleScanInfoOB object) {
                // Reads the public id field directly. The cursor's put overwrites that field after
                // each write.
                return object.id;
        }
    }
}
