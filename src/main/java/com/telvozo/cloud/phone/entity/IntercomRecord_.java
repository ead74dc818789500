/*
 * Describes the IntercomRecord entity to ObjectBox. It holds the database name, the model entity
 * id, the Property handles used in queries, and the cursor factory and id getter that the store
 * uses to read and write records. Each accessor returns one of the static constants, so all
 * callers share the same Property objects and the single __INSTANCE.
 */
package com.telvozo.cloud.phone.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "IntercomRecord". Can be used for QueryBuilder and for referencing DB names.
 */
public final class IntercomRecord_ implements EntityInfo<IntercomRecord> {
    public static final String __DB_NAME = "IntercomRecord";

    /**
     * Entity id in the ObjectBox model. It and the property ids below are how stored data maps
     * onto these fields.
     */
    public static final int __ENTITY_ID = 21;
    public static final String __ENTITY_NAME = "IntercomRecord";

    public static final Class<IntercomRecord> __ENTITY_CLASS = IntercomRecord.class;

    public static final CursorFactory<IntercomRecord> __CURSOR_FACTORY = new IntercomRecordCursor$Factory();
    /**
     * Reads masterKey, which matches __ID_PROPERTY below.
     */
    static final IntercomRecord_$IntercomRecordIdGetter __ID_GETTER = new IntercomRecord_$IntercomRecordIdGetter();

    /**
     * The first constructor argument is the property's position in __ALL_PROPERTIES and the second
     * is its model property id. The true flag makes masterKey the id property, so records are
     * keyed by it and not by the field named id.
     */
    public final static Property masterKey = new Property(0, 22, long.class, "masterKey", true, "masterKey");
    public final static Property username = new Property(1, 2, String.class, "username");
    /**
     * A plain stored long despite its name. It carries model property id 1, while masterKey, with
     * property id 22, is the key.
     */
    public final static Property id = new Property(2, 1, long.class, "id");
    public final static Property callId = new Property(3, 3, String.class, "callId");
    public final static Property neighNo = new Property(4, 4, long.class, "neighNo");
    public final static Property serialId = new Property(5, 5, int.class, "serialId");
    public final static Property srcDeviceNum = new Property(6, 6, String.class, "srcDeviceNum");
    public final static Property srcDeviceName = new Property(7, 7, String.class, "srcDeviceName");
    public final static Property dstDeviceNum = new Property(8, 8, String.class, "dstDeviceNum");
    public final static Property acceptType = new Property(9, 9, int.class, "acceptType");
    public final static Property acceptNum = new Property(10, 10, String.class, "acceptNum");

    public final static Property talkTime = new Property(11, 11, long.class, "talkTime");
    public final static Property talkLength = new Property(12, 12, int.class, "talkLength");  // 通话时长

    public final static Property terminalType = new Property(13, 13, String.class, "terminalType");
    public final static Property terminalNo = new Property(14, 14, String.class, "terminalNo");
    public final static Property urls = new Property(15, 15, String.class, "urls");
    public final static Property isAnswer = new Property(16, 16, int.class, "isAnswer");
    public final static Property isUnlock = new Property(17, 17, int.class, "isUnlock");

    public final static Property isMessage = new Property(18, 18, int.class, "isMessage");

    public final static Property createTime = new Property(19, 19, String.class, "createTime");
    public final static Property other = new Property(20, 20, String.class, "other");
    public final static Property remarkName = new Property(21, 21, String.class, "remarkName");

    /**
     * From here on, position and property id differ by one (22 vs 23, 23 vs 24), because masterKey
     * took property id 22 out of sequence.
     */
    public final static Property unlockTime = new Property(22, 23, long.class, "unlockTime");
    public final static Property netType = new Property(23, 24, int.class, "netType");

    /**
     * The order here follows each property's first constructor argument, so the array index of a
     * property equals that number.
     */
    @SuppressWarnings("unchecked")
    public final static Property[] __ALL_PROPERTIES = new Property[]{
            masterKey,
            username,
            id,
            callId,
            neighNo,
            serialId,
            srcDeviceNum,
            srcDeviceName,
            dstDeviceNum,
            acceptType,
            acceptNum,
            talkTime,
            talkLength,
            terminalType,
            terminalNo,
            urls,
            isAnswer,
            isUnlock,
            isMessage,
            createTime,
            other,
            remarkName,
            unlockTime,
            netType
    };

    public final static Property __ID_PROPERTY = masterKey;

    /**
     * Shared instance handed to ObjectBox; its getters only return the constants above.
     */
    public final static IntercomRecord_ __INSTANCE = new IntercomRecord_();

    @Override
    public Class<IntercomRecord> getEntityClass() {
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
    public IdGetter<IntercomRecord> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<IntercomRecord> getCursorFactory() {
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
