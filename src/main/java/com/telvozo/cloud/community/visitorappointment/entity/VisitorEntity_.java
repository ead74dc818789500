/*
 * Describes VisitorEntity to ObjectBox: one Property per stored field, the entity id and name, and
 * the cursor factory and id getter that the store uses to write rows and read keys. The overridden
 * getters only return these static constants. The static __INSTANCE is the object
 * VisitorEntityCursor passes to its base class.
 */
package com.telvozo.cloud.community.visitorappointment.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "VisitorEntity". Can be used for QueryBuilder and for referencing DB names.
 */
public final class VisitorEntity_ implements EntityInfo<VisitorEntity> {
    public static final String __DB_NAME = "VisitorEntity";

    public static final int __ENTITY_ID = 10;
    public static final String __ENTITY_NAME = "VisitorEntity";

    public static final Class<VisitorEntity> __ENTITY_CLASS = VisitorEntity.class;

    /**
     * Both are created during class initialisation, ahead of __INSTANCE, so the getters never
     * return null once the class is loaded.
     */
    public static final CursorFactory<VisitorEntity> __CURSOR_FACTORY = new VisitorEntityCursor$Factory();
    static final VisitorEntity_$VisitorEntityIdGetter __ID_GETTER = new VisitorEntity_$VisitorEntityIdGetter();

    /**
     * The first number of each Property is its position in __ALL_PROPERTIES, 0 to 14. Only id
     * carries the true flag and serves as the key property. The cursor reads each constant's id
     * field to tag the value it writes.
     */
    public final static Property id = new Property(0, 1, long.class, "id", true, "id");
    public final static Property username = new Property(1, 2, String.class, "username");
    public final static Property recordId = new Property(2, 3, long.class, "recordId");
    public final static Property createTime = new Property(3, 4, long.class, "createTime");
    public final static Property visitorName = new Property(4, 5, String.class, "visitorName");
    public final static Property visitorPhone = new Property(5, 6, String.class, "visitorPhone");
    public final static Property carNo = new Property(6, 7, String.class, "carNo");
    public final static Property startTime = new Property(7, 8, long.class, "startTime");
    public final static Property endTime = new Property(8, 9, long.class, "endTime");
    public final static Property dynaPwd = new Property(9, 10, String.class, "dynaPwd");
    public final static Property qrcode = new Property(10, 11, String.class, "qrcode");
    public final static Property faceResult = new Property(11, 12, int.class, "faceResult");
    public final static Property carResult = new Property(12, 13, int.class, "carResult");
    public final static Property reach = new Property(13, 14, int.class, "reach");
    public final static Property picture = new Property(14, 15, String.class, "picture");

    /**
     * The order here matches each property's first constructor number, so a property's index in
     * this array equals that number. A field missing from this array is not returned by
     * getAllProperties.
     */
    public final static Property[] __ALL_PROPERTIES = new Property[]{
            id,
            username,
            recordId,
            createTime,
            visitorName,
            visitorPhone,
            carNo,
            startTime,
            endTime,
            dynaPwd,
            qrcode,
            faceResult,
            carResult,
            reach,
            picture
    };

    /**
     * The same object as id; getIdProperty returns it.
     */
    public final static Property __ID_PROPERTY = id;

    /**
     * Created last, after every constant above, because static fields initialise in textual order.
     * VisitorEntityCursor hands this object to its base constructor.
     */
    public final static VisitorEntity_ __INSTANCE = new VisitorEntity_();

    @Override
    public Class<VisitorEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<VisitorEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<VisitorEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }
}
