/*
 * Base DAO for per-account records kept in one SQLite table, with all SQL run through DBUtils.
 * Subclasses must set tableName and entityClazz before any call, because every query concatenates
 * tableName and maps rows into entityClazz. add stamps the current user's name on the model,
 * inserts it, then calls the IBaseDao hook. The default hook trims the account's oldest rows
 * beyond recordLimit.
 */
package com.telvozo.core.db;

import com.telvozo.cloud.home.entity.User;
import com.telvozo.core.base.BaseModel;

import java.util.List;

/**
 * @描述 CloudDB基类
 **/
public abstract class DBBaseDao {
    protected String tableName = null;
    protected Class<? extends BaseModel> entityClazz = null;
    protected int recordLimit = 100;//默认上限100条
    //添加后的监听，默认在超过上限时删除当前账号最旧的记录，可通过setIBaseDao替换
    protected IBaseDao mIBaseDao = new IBaseDao() {
        @Override
        public void onAddListener(BaseModel model) {
            // The count comes from a full read of the current account's rows, each mapped to an
            // entity.
            List<? extends BaseModel> list = getAllByUsername();
            if (list != null && list.size() > recordLimit) {
                if (User.getInstance() == null) return;
                String USERNAME = User.getInstance().getUsername();
                StringBuffer sql = new StringBuffer();
                String[] args = {USERNAME, USERNAME};
                // Example with recordLimit 100 and 101 rows: OFFSET 99 over the rows newest-first
                // yields the 100th-newest ROWID, and this account's rows below it are deleted,
                // leaving 100.
                sql.append(" DELETE FROM " + tableName)
                        .append("  WHERE USERNAME=? ")
                        .append("    AND ROWID <")
                        .append("(SELECT ROWID FROM " + tableName + " WHERE USERNAME=? ORDER BY ROWID DESC LIMIT 1 OFFSET " + (recordLimit - 1) + ");");
                DBUtils.execSql(sql.toString(), args);
            }
        }
    };

    public void setIBaseDao(IBaseDao iBaseDao) {
        this.mIBaseDao = iBaseDao;
    }

    /**
     * 添加
     */
    public long add(BaseModel d) {
        // Without a user, the model's existing username is inserted unchanged.
        if (d != null && User.getInstance() != null)
            d.username = User.getInstance().getUsername();
        long res = DBUtils.insertTable(tableName, "", d);
        // The hook runs whatever the insert returned, including -1.
        if (mIBaseDao != null)
            mIBaseDao.onAddListener(d);
        return res;
    }

    public int remove(BaseModel d) {
        return remove(d.rowid);
    }

    public int remove(String rowid) {
        return DBUtils.deleteTable(tableName, "ROWID=?",
                new String[]{rowid});
    }

    public int removeByUsername(String username) {
        return DBUtils.deleteTable(tableName, "USERNAME=?",
                new String[]{username});
    }

    public List<? extends BaseModel> getAllByUsername() {
        return getAllByUsername(true);
    }

    public List<? extends BaseModel> getAllByUsername(boolean isOrderDesc) {
        StringBuffer sql = new StringBuffer();
        String USERNAME = "";
        // With no user, or a user whose name is null, the filter value is an empty string.
        if (User.getInstance() != null && User.getInstance().getUsername() != null)
            USERNAME = User.getInstance().getUsername();
        String[] args = {USERNAME};
        sql.append("SELECT ROWID," + "T." + "* FROM " + tableName + " T WHERE USERNAME=? ORDER BY ROWID ");
        if (isOrderDesc) {
            sql.append(" DESC");
        }
        // DBUtils returns an empty list rather than null when the query fails.
        return (List<? extends BaseModel>) DBUtils.getEntityList(sql.toString(), args, entityClazz);
    }

    public BaseModel getEntityById(String id) {
        StringBuffer sql = new StringBuffer();
        String[] args = {id};
        sql.append(" SELECT ROWID," + "T." + "* FROM " + tableName + " T WHERE ROWID=?");
        return (BaseModel) DBUtils.getEntity(sql.toString(), args, entityClazz);
    }

    public interface IBaseDao {
        void onAddListener(BaseModel d);
    }
}
