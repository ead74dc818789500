/*
 * Describes the HouseOB entity to ObjectBox: its name, entity id, class, cursor factory, id getter
 * and one Property per persisted field. Each Property takes its position in __ALL_PROPERTIES first
 * and its property id second. HouseOBCursor copies those ids to tag the values it writes. The
 * store reaches everything through __INSTANCE and its getters, which return these static fields or
 * the same constants.
 */
package com.telvozo.cloud.house.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class HouseOB_ implements EntityInfo<HouseOB> {
    public static final String __ENTITY_NAME = "HouseOB";
    /**
     * Must match getEntityId, which returns the literal 15 rather than this field.
     */
    public static final int __ENTITY_ID = 15;
    public static final Class<HouseOB> __ENTITY_CLASS = HouseOB.class;
    public static final String __DB_NAME = "HouseOB";
    /**
     * Created once and shared. Neither the factory nor the id getter has fields, so sharing them
     * carries no state.
     */
    public static final CursorFactory<HouseOB> __CURSOR_FACTORY = new HouseOBCursor$Factory();
    static final HouseOB_$HouseOBIdGetter __ID_GETTER = new HouseOB_$HouseOBIdGetter();
    /**
     * The true argument marks id as the primary key, at position 0 with property id 1. Every later
     * property follows with position n and id n+1; for example, appPermission is at 25 with id 26.
     */
    public static final Property id = new Property(0, 1, long.class, "id", true, "id");
    public static final Property username = new Property(1, 2, String.class, "username");
    public static final Property neighNo = new Property(2, 3, String.class, "neighNo");
    public static final Property neighName = new Property(3, 4, String.class, "neighName");
    public static final Property houseName = new Property(4, 5, String.class, "houseName");
    public static final Property houseAddr = new Property(5, 6, String.class, "houseAddr");
    public static final Property deviceNo = new Property(6, 7, String.class, "deviceNo");
    public static final Property deviceId = new Property(7, 8, String.class, "deviceId");
    public static final Property deviceComAddr = new Property(8, 9, String.class, "deviceComAddr");
    public static final Property deviceSipUser = new Property(9, 10, String.class, "deviceSipUser");
    public static final Property isOpened = new Property(10, 11, int.class, "isOpened");
    public static final Property isOpenedLocale = new Property(11, 12, int.class, "isOpenedLocale");
    public static final Property appOpenStatus = new Property(12, 13, int.class, "appOpenStatus");
    public static final Property receiveEnabled = new Property(13, 14, int.class, "receiveEnabled");
    public static final Property appSipUser = new Property(14, 15, String.class, "appSipUser");
    public static final Property appSipPwd = new Property(15, 16, String.class, "appSipPwd");
    public static final Property deviceBssid = new Property(16, 17, String.class, "deviceBssid");
    public static final Property deviceSsid = new Property(17, 18, String.class, "deviceSsid");
    public static final Property deviceIp = new Property(18, 19, String.class, "deviceIp");
    public static final Property updateRouterTime = new Property(19, 20, String.class, "updateRouterTime");
    public static final Property deviceDongid = new Property(20, 21, int.class, "deviceDongid");
    public static final Property userPermission = new Property(21, 22, int.class, "userPermission");
    public static final Property appMemberType = new Property(22, 23, int.class, "appMemberType");
    public static final Property propertyAddr = new Property(23, 24, long.class, "propertyAddr");
    public static final Property type = new Property(24, 25, int.class, "type");
    public static final Property appPermission = new Property(25, 26, String.class, "appPermission");
    /**
     * Static fields initialize in textual order, so this array must stay below the properties it
     * lists or it would hold nulls. Its order must also match each Property's first argument.
     */
    public static final Property[] __ALL_PROPERTIES = new Property[]{id, username, neighNo, neighName, houseName, houseAddr, deviceNo, deviceId, deviceComAddr, deviceSipUser, isOpened, isOpenedLocale, appOpenStatus, receiveEnabled, appSipUser, appSipPwd, deviceBssid, deviceSsid, deviceIp, updateRouterTime, deviceDongid, userPermission, appMemberType, propertyAddr, type, appPermission};
    public static final Property __ID_PROPERTY = id;
    public static final HouseOB_ __INSTANCE = new HouseOB_();

    @Override
    public final Class<HouseOB> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public final String getEntityName() {
        // Repeats __ENTITY_NAME as a literal, so both must change together.
        return "HouseOB";
    }

    @Override
    public final String getDbName() {
        // Repeats __DB_NAME as a literal, so both must change together.
        return "HouseOB";
    }

    @Override
    public final Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public final Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public final IdGetter<HouseOB> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public final CursorFactory<HouseOB> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public final int getEntityId() {
        return 15;
    }
}
