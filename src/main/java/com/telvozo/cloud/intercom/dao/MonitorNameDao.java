/*
 * Lazily created singleton that stores user-given remark names for monitor devices in ObjectBox,
 * with one set of names per house key from HouseDao. add stamps the current key into username, and
 * the lookup, listing and deviceNo removal all filter on that key, so another house's records stay
 * untouched.
 */
package com.telvozo.cloud.intercom.dao;

import com.telvozo.cloud.CloudApplication;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.intercom.entity.MonitorNameBean;
import com.telvozo.cloud.intercom.entity.MonitorNameBean_;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import java.util.List;

/**
 * 监视方名称操作类
 */
public class MonitorNameDao {
    private BoxStore mBoxStore;
    private Box<MonitorNameBean> mBox;
    private static MonitorNameDao mInstance;

    private MonitorNameDao() {
        mBoxStore = CloudApplication.getInstance().getBoxStore();
        mBox = mBoxStore.boxFor(MonitorNameBean.class);
    }

    public static synchronized MonitorNameDao getInstance() {
        if (null == mInstance) {
            mInstance = new MonitorNameDao();
        }

        return mInstance;
    }

    public void add(MonitorNameBean bean) {
        bean.username = HouseDao.getInstance().getHouseKey();
        mBox.put(bean);
    }

    // 删除（按照对象）
    public void remove(MonitorNameBean bean) {
        // Removes by the bean's id alone, without checking the house key.
        mBox.remove(bean);
    }

    // 删除（根据设备号对应的对象）
    public void remove(String deviceNo) {
        // Removes every matching record, so duplicates left by add are removed too; if nothing
        // matches, nothing is removed.
        mBox.remove( mBox.query().equal(MonitorNameBean_.username, HouseDao.getInstance().getHouseKey())
                        .equal(MonitorNameBean_.deviceNo, deviceNo)
                        .build()
                        .find()
        );
    }

    // 查询
    public MonitorNameBean get(String deviceNo) {
        // Returns null when this house has no name for the device.
        return mBox.query().equal(MonitorNameBean_.username, HouseDao.getInstance().getHouseKey())
                .equal(MonitorNameBean_.deviceNo, deviceNo)
                .build()
                .findFirst();
    }

    // 根据当前用户查询全部
    public List<MonitorNameBean> getAllByUsername() {
        return mBox.query().equal(MonitorNameBean_.username, HouseDao.getInstance().getHouseKey())
                .build()
                .find();
    }

    // 存在相同设备号，新增时先删除已存的
    public void replace(MonitorNameBean bean) {
        // Removal must come first, because removing after add would also delete the new record,
        // since it shares the device number.
        remove(bean.deviceNo);
        add(bean);
    }
}
