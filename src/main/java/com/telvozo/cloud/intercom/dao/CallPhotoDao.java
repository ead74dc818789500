/*
 * Lazily created singleton over the ObjectBox box of CallPhotoBean records. Every record is scoped
 * to the current house key from HouseDao: add stamps the key into username and get filters on it,
 * so photos saved under one house are not found under another.
 */
package com.telvozo.cloud.intercom.dao;

import com.telvozo.cloud.CloudApplication;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.intercom.entity.CallPhotoBean;
import com.telvozo.cloud.intercom.entity.CallPhotoBean_;

import io.objectbox.Box;
import io.objectbox.BoxStore;

/**
 * 通话照片操作类
 */
public class CallPhotoDao {
    private BoxStore mBoxStore;
    private Box<CallPhotoBean> mBox;
    private static CallPhotoDao mInstance;

    private CallPhotoDao() {
        mBoxStore = CloudApplication.getInstance().getBoxStore();
        mBox = mBoxStore.boxFor(CallPhotoBean.class);
    }

    public static synchronized CallPhotoDao getInstance() {
        if (null == mInstance) {
            mInstance = new CallPhotoDao();
        }

        return mInstance;
    }

    // 新增
    public void add(CallPhotoBean bean) {
        // Overwrites any username the caller set.
        bean.username = HouseDao.getInstance().getHouseKey();
        mBox.put(bean);
    }

    // 查询
    public CallPhotoBean get(String callId) {
        // Returns null when nothing matches; when several records share a call id, only the first
        // match is returned.
        return mBox.query().equal(CallPhotoBean_.username, HouseDao.getInstance().getHouseKey())
                .equal(CallPhotoBean_.callId, callId)
                .build()
                .findFirst();
    }

    // 获取指定callId对应的通话照片
    public String getPhotoPath(String callId) {
        CallPhotoBean bean = get(callId);
        if (bean != null) {
            return bean.path;
        }

        // Returns an empty string, not null, when no photo is recorded.
        return "";
    }
}
