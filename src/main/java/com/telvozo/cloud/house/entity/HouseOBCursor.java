/*
 * Writes HouseOB objects into the ObjectBox store. The static block copies each property's numeric
 * id out of HouseOB_. put passes the entity's values to the native cursor in a chain of collect
 * calls grouped by value type, ending with the call that stores the object and returns its id.
 * getId reads the id through the shared id getter.
 */
package com.telvozo.cloud.house.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class HouseOBCursor extends Cursor<HouseOB> {
    private static final HouseOB_$HouseOBIdGetter ID_GETTER;
    private static final int __ID_username;
    private static final int __ID_neighNo;
    private static final int __ID_neighName;
    private static final int __ID_houseName;
    private static final int __ID_houseAddr;
    private static final int __ID_deviceNo;
    private static final int __ID_deviceId;
    private static final int __ID_deviceComAddr;
    private static final int __ID_deviceSipUser;
    private static final int __ID_isOpened;
    private static final int __ID_isOpenedLocale;
    private static final int __ID_appOpenStatus;
    private static final int __ID_receiveEnabled;
    private static final int __ID_appSipUser;
    private static final int __ID_appSipPwd;
    private static final int __ID_deviceBssid;
    private static final int __ID_deviceSsid;
    private static final int __ID_deviceIp;
    private static final int __ID_updateRouterTime;
    private static final int __ID_deviceDongid;
    private static final int __ID_userPermission;
    private static final int __ID_appMemberType;
    private static final int __ID_propertyAddr;
    private static final int __ID_type;
    private static final int __ID_appPermission;

    static {
        // Each id is the second Property argument in HouseOB_. For example, username is new
        // Property(1, 2, ...), so __ID_username is 2. Reading these fields makes HouseOB_
        // initialize first.
        ID_GETTER = HouseOB_.__ID_GETTER;
        __ID_username = HouseOB_.username.id;
        __ID_neighNo = HouseOB_.neighNo.id;
        __ID_neighName = HouseOB_.neighName.id;
        __ID_houseName = HouseOB_.houseName.id;
        __ID_houseAddr = HouseOB_.houseAddr.id;
        __ID_deviceNo = HouseOB_.deviceNo.id;
        __ID_deviceId = HouseOB_.deviceId.id;
        __ID_deviceComAddr = HouseOB_.deviceComAddr.id;
        __ID_deviceSipUser = HouseOB_.deviceSipUser.id;
        __ID_isOpened = HouseOB_.isOpened.id;
        __ID_isOpenedLocale = HouseOB_.isOpenedLocale.id;
        __ID_appOpenStatus = HouseOB_.appOpenStatus.id;
        __ID_receiveEnabled = HouseOB_.receiveEnabled.id;
        __ID_appSipUser = HouseOB_.appSipUser.id;
        __ID_appSipPwd = HouseOB_.appSipPwd.id;
        __ID_deviceBssid = HouseOB_.deviceBssid.id;
        __ID_deviceSsid = HouseOB_.deviceSsid.id;
        __ID_deviceIp = HouseOB_.deviceIp.id;
        __ID_updateRouterTime = HouseOB_.updateRouterTime.id;
        __ID_deviceDongid = HouseOB_.deviceDongid.id;
        __ID_userPermission = HouseOB_.userPermission.id;
        __ID_appMemberType = HouseOB_.appMemberType.id;
        __ID_propertyAddr = HouseOB_.propertyAddr.id;
        __ID_type = HouseOB_.type.id;
        __ID_appPermission = HouseOB_.appPermission.id;
    }

    public HouseOBCursor(Transaction transaction, long l, BoxStore store) {
        super(transaction, l, HouseOB_.__INSTANCE, store);
    }

    @Override
    public final long getId(HouseOB entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(HouseOB entity) {
        // username and id are not declared in HouseOB, so they are inherited from BaseEntity.
        String username = entity.username;
        // A property id of 0 marks an unused slot, so a null string is skipped rather than
        // written. The same pattern is used for every string below.
        int propId = username != null ? __ID_username : 0;

        String neighNo = entity.neighNo;
        int propId_b = neighNo != null ? __ID_neighNo : 0;

        String neighName = entity.neighName;
        int propId_c = neighName != null ? __ID_neighName : 0;

        String houseName = entity.houseName;
        int propId_d = houseName != null ? __ID_houseName : 0;
        // Each of these calls takes four string slots. Flag 1 marks this as the first collect call
        // of the put, and later calls pass 0 until the final one.
        collect400000(this.cursor, 0, 1, propId, username, propId_b, neighNo, propId_c, neighName, propId_d, houseName);

        String houseAddr = entity.houseAddr;
        propId = houseAddr != null ? __ID_houseAddr : 0;

        String deviceNo = entity.deviceNo;
        propId_b = deviceNo != null ? __ID_deviceNo : 0;

        String deviceId = entity.deviceId;
        propId_c = deviceId != null ? __ID_deviceId : 0;

        String deviceComAddr = entity.deviceComAddr;
        propId_d = deviceComAddr != null ? __ID_deviceComAddr : 0;
        collect400000(this.cursor, 0, 0, propId, houseAddr, propId_b, deviceNo, propId_c, deviceId, propId_d, deviceComAddr);

        String deviceSipUser = entity.deviceSipUser;
        // deviceSipUser gets its own variable, while the next three strings reuse the variables
        // freed by the previous call.
        int propId_e = deviceSipUser != null ? __ID_deviceSipUser : 0;

        String appSipUser = entity.appSipUser;
        propId = appSipUser != null ? __ID_appSipUser : 0;

        String appSipPwd = entity.appSipPwd;
        propId_b = appSipPwd != null ? __ID_appSipPwd : 0;

        String deviceBssid = entity.deviceBssid;
        propId_c = deviceBssid != null ? __ID_deviceBssid : 0;
        collect400000(this.cursor, 0, 0, propId_e, deviceSipUser, propId, appSipUser, propId_b, appSipPwd, propId_c, deviceBssid);

        String deviceSsid = entity.deviceSsid;
        propId = deviceSsid != null ? __ID_deviceSsid : 0;

        String deviceIp = entity.deviceIp;
        propId_b = deviceIp != null ? __ID_deviceIp : 0;

        String updateRouterTime = entity.updateRouterTime;
        propId_c = updateRouterTime != null ? __ID_updateRouterTime : 0;

        String appPermission = entity.appPermission;
        // appPermission's id is chosen inline. With HouseOB's non-null default, it is written
        // unless it has been set to null.
        collect400000(this.cursor, 0, 0, propId, deviceSsid, propId_b, deviceIp, propId_c, updateRouterTime, appPermission != null ? __ID_appPermission : 0, appPermission);
        // No string or byte slots are used here. propertyAddr and the ints isOpened and
        // isOpenedLocale go in the three long slots, and the next three ints go in the int slots.
        // The float and double slots are left empty with id 0. Numeric values are written even
        // when 0, because their ids are never 0.
        collect313311(this.cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, __ID_propertyAddr, entity.propertyAddr, __ID_isOpened, entity.isOpened, __ID_isOpenedLocale, entity.isOpenedLocale, __ID_appOpenStatus, entity.appOpenStatus, __ID_receiveEnabled, entity.receiveEnabled, __ID_deviceDongid, entity.deviceDongid, 0, 0.0F, 0, 0.0);
        // Flag 2 completes the put: the store writes the collected values under entity.id and
        // returns the id it used. That id is written back, so an object put with id 0 keeps the id
        // assigned to it. The three ints are widened into long slots, and the fourth slot is
        // empty.
        entity.id = collect004000(this.cursor, entity.id, 2, __ID_userPermission, entity.userPermission, __ID_appMemberType, entity.appMemberType, __ID_type, entity.type, 0, 0L);
        return entity.id;
    }
}
