/*
 * Writes a House into ObjectBox's native store by passing its fields through a chain of collect
 * calls. Property ids are cached from House_, and a null string field is passed with id 0 so that
 * no value is written for it. Flag 1 marks the first call of a put and flag 2 the last. The last
 * call alone carries the entity's id, and the id it returns is written back to the entity.
 */
package com.telvozo.cloud.house.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class HouseCursor extends Cursor<House> {
    /**
     * Shared with House_ so both read ids the same way.
     */
    private static final House_$HouseIdGetter ID_GETTER = House_.__ID_GETTER;

    /**
     * Cached once per class load. Each id must equal the matching Property in House_ so values
     * land in the right columns.
     */
    private final static int __ID_username = House_.username.id;
    private final static int __ID_neighNo = House_.neighNo.id;
    private final static int __ID_neighName = House_.neighName.id;
    private final static int __ID_houseName = House_.houseName.id;
    private final static int __ID_houseAddr = House_.houseAddr.id;
    private final static int __ID_deviceNo = House_.deviceNo.id;
    private final static int __ID_deviceId = House_.deviceId.id;
    private final static int __ID_deviceComAddr = House_.deviceComAddr.id;
    private final static int __ID_deviceSipUser = House_.deviceSipUser.id;
    private final static int __ID_isOpened = House_.isOpened.id;
    private final static int __ID_isOpenedLocale = House_.isOpenedLocale.id;
    private final static int __ID_appOpenStatus = House_.appOpenStatus.id;
    private final static int __ID_receiveEnabled = House_.receiveEnabled.id;
    private final static int __ID_appSipUser = House_.appSipUser.id;
    private final static int __ID_appSipPwd = House_.appSipPwd.id;
    private final static int __ID_deviceBssid = House_.deviceBssid.id;
    private final static int __ID_deviceSsid = House_.deviceSsid.id;
    private final static int __ID_deviceIp = House_.deviceIp.id;
    private final static int __ID_updateRouterTime = House_.updateRouterTime.id;
    private final static int __ID_deviceDongid = House_.deviceDongid.id;
    private final static int __ID_userPermission = House_.userPermission.id;
    private final static int __ID_appMemberType = House_.appMemberType.id;
    private final static int __ID_propertyAddr = House_.propertyAddr.id;
    private final static int __ID_type = House_.type.id;
    private final static int __ID_appPermission = House_.appPermission.id;
    private final static int __ID_cloudCallType = House_.cloudCallType.id;
    private final static int __ID_deviceMark = House_.deviceMark.id;
    private final static int __ID_sn = House_.sn.id;
    private final static int __ID_transferPhoneType = House_.transferPhoneType.id;

    @Override
    public final long getId(House entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(House entity) {
        String username = entity.username;
        // An id of 0 marks an empty slot, so a null username is skipped rather than stored; it
        // reads back as null.
        int __id1 = username != null ? __ID_username : 0;
        String neighNo = entity.neighNo;
        int __id2 = neighNo != null ? __ID_neighNo : 0;
        String neighName = entity.neighName;
        int __id3 = neighName != null ? __ID_neighName : 0;
        String houseName = entity.houseName;
        int __id4 = houseName != null ? __ID_houseName : 0;

        // The first call of the put sends the first four string fields; cursor is the native
        // handle held by the Cursor base class.
        collect400000(cursor, 0, 1, __id1, username, __id2, neighNo, __id3, neighName, __id4, houseName);

        String houseAddr = entity.houseAddr;
        int __id5 = houseAddr != null ? __ID_houseAddr : 0;
        String deviceNo = entity.deviceNo;
        int __id6 = deviceNo != null ? __ID_deviceNo : 0;
        String deviceId = entity.deviceId;
        int __id7 = deviceId != null ? __ID_deviceId : 0;
        String deviceComAddr = entity.deviceComAddr;
        int __id8 = deviceComAddr != null ? __ID_deviceComAddr : 0;


        // Flag 0 marks a middle call of the put.
        collect400000(cursor, 0, 0, __id5, houseAddr, __id6, deviceNo, __id7, deviceId, __id8, deviceComAddr);

        String deviceSipUser = entity.deviceSipUser;
        int __id9 = deviceSipUser != null ? __ID_deviceSipUser : 0;
        String appSipUser = entity.appSipUser;
        int __id10 = appSipUser != null ? __ID_appSipUser : 0;
        String appSipPwd = entity.appSipPwd;
        int __id11 = appSipPwd != null ? __ID_appSipPwd : 0;
        String deviceBssid = entity.deviceBssid;
        int __id12 = deviceBssid != null ? __ID_deviceBssid : 0;

        // The SIP password goes in as plain text, like every other string field.
        collect400000(cursor, 0, 0, __id9, deviceSipUser, __id10, appSipUser, __id11, appSipPwd, __id12, deviceBssid);


        String deviceSsid = entity.deviceSsid;
        int __id13 = deviceSsid != null ? __ID_deviceSsid : 0;
        String deviceIp = entity.deviceIp;
        int __id14 = deviceIp != null ? __ID_deviceIp : 0;
        String updateRouterTime = entity.updateRouterTime;
        int __id15 = updateRouterTime != null ? __ID_updateRouterTime : 0;
        String appPermission = entity.appPermission;
        int __id16 = appPermission != null ? __ID_appPermission : 0;

        // appPermission is stored with the other strings here, even though House declares it after
        // the int fields.
        collect400000(cursor, 0, 0, __id13, deviceSsid, __id14, deviceIp, __id15, updateRouterTime, __id16, appPermission);


        String deviceMark = entity.deviceMark;
        int __id17 = deviceMark != null ? __ID_deviceMark : 0;
        String sn = entity.sn;
        int __id18 = sn != null ? __ID_sn : 0;

        // Carries the last two strings plus the numeric fields, with unused slots passed as id 0
        // and a null or 0 value. The int fields isOpened and isOpenedLocale go through slots that
        // take a long.
        collect313311(cursor, 0, 0,
                __id17, deviceMark,
                __id18, sn,
                0, null, 0, null,
                __ID_propertyAddr, entity.propertyAddr,
                __ID_isOpened, entity.isOpened,
                __ID_isOpenedLocale, entity.isOpenedLocale,
                __ID_appOpenStatus, entity.appOpenStatus,
                __ID_receiveEnabled, entity.receiveEnabled,
                __ID_deviceDongid, entity.deviceDongid,
                0, 0,
                0, 0);

        // The final call carries entity.id as the key. An id of 0 means a new record, and the
        // store then assigns one.
        long __assignedId = collect313311(cursor, entity.id, 2,
                0, null,
                0, null,
                0, null,
                0, null,
                __ID_userPermission, entity.userPermission,
                __ID_appMemberType, entity.appMemberType,
                __ID_type, entity.type,
                __ID_cloudCallType, entity.cloudCallType,
                __ID_transferPhoneType, entity.transferPhoneType,
                0, 0, 0, 0,
                0, 0);
        // Writing the id back makes a later put of the same object update its row instead of
        // inserting a new one.
        entity.id = __assignedId;
        return __assignedId;
    }

    /**
     * Called by HouseCursor$Factory with the transaction and native handle ObjectBox supplies.
     */
    public HouseCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, House_.__INSTANCE, boxStore);
    }

}
