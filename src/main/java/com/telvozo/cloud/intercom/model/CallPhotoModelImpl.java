/*
 * Gives the app one shared entry point for storing and looking up intercom call photos. Each call
 * is passed straight to the single CallPhotoDao instance fetched once at construction.
 */
package com.telvozo.cloud.intercom.model;

import com.telvozo.cloud.intercom.dao.CallPhotoDao;
import com.telvozo.cloud.intercom.entity.CallPhotoBean;

/**
 * 对讲头像model实现
 */
public class CallPhotoModelImpl {
    private CallPhotoDao mDao;

    private static CallPhotoModelImpl mInstance = null;

    /**
     * Creates the instance lazily; synchronized so two threads calling at once cannot both see
     * null and build two.
     */
    public static synchronized CallPhotoModelImpl getInstance() {
        if (mInstance == null) {
            mInstance = new CallPhotoModelImpl();
        }
        return mInstance;
    }

    private CallPhotoModelImpl() {
        this.mDao = CallPhotoDao.getInstance();
    }

    /**
     * 插入一个对讲头像
     *
     * @param callPhotoBean
     */
    public void add(CallPhotoBean callPhotoBean) {
        this.mDao.add(callPhotoBean);
    }

    /**
     * 得到对讲头像图片路径
     *
     * @param callId
     */
    public String getPhotoPath(String callId) {
        // Returns "" instead of null when no photo is stored for callId.
        CallPhotoBean callPhotoBean = this.mDao.get(callId);
        if (callPhotoBean != null) {
            return callPhotoBean.path;
        }
        return "";
    }
}
