package com.telvozo.cloud.intercom.model;

import com.telvozo.cloud.intercom.dao.MonitorNameDao;
import com.telvozo.cloud.intercom.entity.MonitorNameBean;

import java.util.List;

/**
 * 监视名称model实现
 */
public class MonitorNameModelImpl {
    private MonitorNameDao mDao;

    private static MonitorNameModelImpl mInstance = null;

    /**
     * Lazy singleton, synchronized like the photo model. The DAO is built once, in the private
     * constructor.
     */
    public static synchronized MonitorNameModelImpl getInstance() {
        if (mInstance == null) {
            mInstance = new MonitorNameModelImpl();
        }
        return mInstance;
    }

    private MonitorNameModelImpl() {
        this.mDao = MonitorNameDao.getInstance();
    }

    /**
     * 插入一个监视名称
     *
     * @param monitorNameBean
     */
    public void add(MonitorNameBean monitorNameBean) {
        this.mDao.add(monitorNameBean);
    }

    /**
     * 根据设备地址查询对应监视名称
     *
     * @param deviceAddr
     */
    public MonitorNameBean get(String deviceAddr) {
        // A lookup by device address returns the single bean of the current house, or null.
        return this.mDao.get(deviceAddr);
    }

    /**
     * 根据用户名查询对应所有监视名称
     */
    public List<MonitorNameBean> getAllByUsername() {
        return this.mDao.getAllByUsername();
    }

    /**
     * 删除一个监视名称
     *
     * @param deviceAddr
     */
    public void remove(String deviceAddr) {
        // Removal is keyed by device address. replace() passes the bean's deviceNo as that key.
        this.mDao.remove(deviceAddr);
    }

    /**
     * 修改监视名称
     *
     * @param monitorNameBean
     */
    public void replace(MonitorNameBean monitorNameBean) {
        //要新增一个监视名称时，先删除已存在的监视名称
        this.mDao.remove(monitorNameBean.deviceNo);
        //新增一个监视名称
        this.mDao.add(monitorNameBean);
    }

}
