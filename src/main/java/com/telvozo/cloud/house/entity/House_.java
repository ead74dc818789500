/*
 * Describes the House entity to ObjectBox: its names, entity id, property list, id getter and
 * cursor factory. HouseDao builds its queries from the Property constants here, and HouseCursor
 * takes each column id from them. The cursor's writes therefore follow these definitions, and any
 * new House field needs a Property here and a slot in HouseCursor.put.
 */
package com.telvozo.cloud.house.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class House_ implements EntityInfo<House> {
    public static final String __DB_NAME = "House";

    /**
     * The entity's id in the ObjectBox model, returned by getEntityId.
     */
    public static final int __ENTITY_ID = 24;

    public static final String __ENTITY_NAME = "House";

    public static final Class<House> __ENTITY_CLASS = House.class;

    /**
     * A single factory, so every cursor on the House box is a HouseCursor.
     */
    public static final CursorFactory<House> __CURSOR_FACTORY = new HouseCursor$Factory();

    static final House_$HouseIdGetter __ID_GETTER = new House_$HouseIdGetter();

    /**
     * The arguments are the position in __ALL_PROPERTIES, the property id, the Java type, the
     * name, an id flag and the database name. Only this property is flagged as the id.
     */
    public final static Property id = new Property(0, 1, long.class, "id", true,"id");

    /**
     * The second argument is the id HouseCursor caches as __ID_username and sends in put.
     */
    public final static Property username = new Property(1, 2, String.class, "username");

    public final static Property neighNo = new Property(2, 3, String.class, "neighNo");

    public final static Property neighName = new Property(3, 4, String.class, "neighName");

    public final static Property houseName = new Property(4, 5, String.class, "houseName");

    public final static Property houseAddr = new Property(5, 6, String.class, "houseAddr");

    public final static Property deviceNo = new Property(6, 7, String.class, "deviceNo");

    public final static Property deviceId = new Property(7, 8, String.class, "deviceId");

    public final static Property deviceComAddr = new Property(8, 9, String.class, "deviceComAddr");

    public final static Property deviceSipUser = new Property(9, 10, String.class, "deviceSipUser");

    public final static Property isOpened = new Property(10, 11, int.class, "isOpened");

    public final static Property isOpenedLocale = new Property(11, 12, int.class, "isOpenedLocale");

    public final static Property appOpenStatus = new Property(12, 13, int.class, "appOpenStatus");

    public final static Property receiveEnabled = new Property(13, 14, int.class, "receiveEnabled");

    public final static Property appSipUser = new Property(14, 15, String.class, "appSipUser");

    public final static Property appSipPwd = new Property(15, 16, String.class, "appSipPwd");

    public final static Property deviceBssid = new Property(16, 17, String.class, "deviceBssid");

    public final static Property deviceSsid = new Property(17, 18, String.class, "deviceSsid");

    public final static Property deviceIp = new Property(18, 19, String.class, "deviceIp");

    public final static Property updateRouterTime = new Property(19, 20, String.class, "updateRouterTime");

    public final static Property deviceDongid = new Property(20, 21, int.class, "deviceDongid");

    public final static Property userPermission = new Property(21, 22, int.class, "userPermission");

    public final static Property appMemberType = new Property(22, 23, int.class, "appMemberType");

    /**
     * Besides id, the only long column; HouseCursor writes it through a long slot.
     */
    public final static Property propertyAddr = new Property(23, 24, long.class, "propertyAddr");

    public final static Property type = new Property(24, 25, int.class, "type");

    public final static Property appPermission = new Property(25, 26, String.class, "appPermission");

    public final static Property cloudCallType = new Property(26, 27, int.class, "cloudCallType");

    public final static Property deviceMark = new Property(27, 28, String.class, "deviceMark");

    public final static Property sn = new Property(28, 29, String.class, "sn");

    public final static Property transferPhoneType = new Property(29, 30, int.class, "transferPhoneType");

    /**
     * Each entry sits at the position given by its Property's first argument, from id at 0 to
     * transferPhoneType at 29.
     */
    public final static Property[] __ALL_PROPERTIES = new Property[]{
        id,
        username,
        neighNo,
        neighName,
        houseName,
        houseAddr,
        deviceNo,
        deviceId,
        deviceComAddr,
        deviceSipUser,
        isOpened,
        isOpenedLocale,
        appOpenStatus,
        receiveEnabled,
        appSipUser,
        appSipPwd,
        deviceBssid,
        deviceSsid,
        deviceIp,
        updateRouterTime,
        deviceDongid,
        userPermission,
        appMemberType,
        propertyAddr,
        type,
        appPermission,
        cloudCallType,
        deviceMark,
        sn,
        transferPhoneType
    };

    /**
     * The same Property as id, returned by getIdProperty.
     */
    public final static Property __ID_PROPERTY = id;

    /**
     * The single instance that HouseCursor passes to the Cursor base constructor.
     */
    public final static House_ __INSTANCE = new House_();

    @Override
    public Class<House> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<House> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<House> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }
}
