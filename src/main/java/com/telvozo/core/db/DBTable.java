/*
 * Holds the CREATE TABLE statements for the app's nine tables and collects them in Tables, which
 * Database.createSQLiteDatabase executes in array order on a new file. Every table starts with a
 * USERNAME column, which DBBaseDao filters on to keep each account's rows apart. No table declares
 * a primary key, so rows are addressed by SQLite's implicit ROWID, which the DAO selects alongside
 * T.*. Column names are upper case with underscores, and DBUtils maps them to entity fields by
 * dropping the underscores and comparing case-insensitively, so CALL_TIME fills a field named
 * callTime. Tables must stay declared after the statement strings, because static fields
 * initialise in text order and an earlier reference would read null.
 */
package com.telvozo.core.db;

/**
 * @描述 查询的table   ,仅添加字段不做判断
 **/
public class DBTable {

    /**
     * 通话记录
     */
    private static String T_CALL_RECORD = "CREATE TABLE " + TableName.CALL_RECORD + "("//
            + "USERNAME       TEXT NOT NULL," //账号
            + "CALLER_ADDR    TEXT(32) NOT NULL,"//主叫sip地址
            + "CALLER_NUM     TEXT(32) NOT NULL,"//主叫号码
            + "CALL_TIME      TEXT(32) NOT NULL,"//通话时间
            + "CALL_TYPE      INTEGER NOT NULL,"//通话类型
            + "CALL_LENGTH    TEXT(16) NOT NULL,"//通话时长
            + "SNAP_PATH      TEXT(256),"//抓图路径
            + "ANSWERED       INTEGER NOT NULL,"//是否已接听
            + "UNLOCKED       INTEGER NOT NULL,"//是否已执行开锁
            + "CHECKED        INTEGER NOT NULL" //是否查看
            + ")";

    /**
     * 对讲记录
     */
    private static String T_INTERCOM_RECORD = "CREATE TABLE " + TableName.INTERCOM_RECORD + "("//
            + "USERNAME           TEXT NOT NULL," //账号
            + "ID                 INTEGER NOT NULL,"
            + "CALL_ID            TEXT NOT NULL,"//呼叫唯一ID
            + "NEIGH_NO           INTEGER NOT NULL,"//小区号
            + "SERIAL_ID          INTEGER,"//流水号
            + "SRC_DEVICE_NUM     TEXT NOT NULL,"//发起号码
            + "SRC_DEVICE_NAME    TEXT NOT NULL,"//发起名称
            + "DST_DEVICE_NUM     TEXT NOT NULL,"//接收号码
            + "ACCEPT_TYPE        INTEGER NOT NULL,"//接听类型
            + "ACCEPT_NUM         TEXT NOT NULL,"//接听号码
            + "TALK_TIME          INTEGER,"//通话时间
            + "TALK_LENGTH        INTEGER NOT NULL,"//通话时长
            + "TERMINAL_TYPE      TEXT NOT NULL,"//移动终端类型
            + "TERMINAL_NO        TEXT NOT NULL,"//移动终端唯一标识
            + "URLS               TEXT NOT NULL,"//抓图路径
            + "IS_ANSWER          INTEGER NOT NULL,"//是否接听
            + "IS_UNLOCK          INTEGER NOT NULL,"//是否开锁
            + "IS_MESSAGE         INTEGER NOT NULL,"//是否留言
            + "CREATE_TIME        TEXT NOT NULL," //创建时间
            + "OTHER              TEXT" //预留字段
            + ")";

    /**
     * 视频监视
     */
    private static String T_VIDEO_MONITOR = "CREATE TABLE " + TableName.VIDEO_MONITOR + "("
            + "USERNAME       TEXT NOT NULL,"
            + "DEVICE_NO      TEXT(32) NOT NULL, " //监视设备编号
            + "MONITOR_NO     TEXT(32) NOT NULL "  //被监视设备编号
            + ")";

    /**
     * 门禁卡信息
     */
    private static String T_BT_ACCESS = "CREATE TABLE " + TableName.BT_ACCESS + "("
            + "USERNAME               TEXT NOT NULL,"
            + "NAME               \tTEXT,"
            + "ADDRESS             \tTEXT NOT NULL"
            + ")";

    /**
     * 房屋列表
     */
    private static String T_HOUSE = "CREATE TABLE " + TableName.HOUSE + "("
            + "USERNAME           TEXT NOT NULL,"
            + "NEIGH_NO           TEXT(32), "        //小区编号
            + "NEIGH_NAME         TEXT(32), "        //小区名称
            + "HOUSE_NAME         TEXT(32), "        //房屋名称
            + "HOUSE_ADDR         TEXT(128), "       //房屋地址
            + "DEVICE_NO          TEXT(32), "        //设备编号
            + "DEVICE_ID          TEXT(32), "        //设备id
            + "DEVICE_COM_ADDR    TEXT(32), "        //设备通讯地址
            + "DEVICE_SIP_USER    TEXT(32), "        //设备sip账号
            + "IS_OPENED          INTEGER,"

            + "IS_OPENED_LOCALE   INTEGER,"    //本地是否开门
            + "APP_OPEN_STATUS    INTEGER,"    //app开门状态
            + "RECEIVE_ENABLED    INTEGER,"    //是否允许呼叫接收
            + "APP_SIP_USER       TEXT(32), "  //App SIP账号
            + "APP_SIP_PWD        TEXT(32), "  //App SIP密码

            + "DEVICE_BSSID       TEXT(32), "        //wifi智能网关BSSID
            + "DEVICE_SSID        TEXT(32), "        //wifi智能网关SSID
            + "DEVICE_IP          TEXT(32), "        //wifi智能网关IP,可能为空
            + "DEVICE_DONGID      TEXT(32), "        //wifi智能网关DONGID，可能为空
            + "UPDATE_ROUTER_TIME TEXT, "            //更新网关时间

            + "USER_PERMISSION    INTEGER,"
            + "APP_MEMBER_TYPE    INTEGER,"
            + "PROPERTY_ADDR      LONG,"
            + "TYPE               INTEGER,"
            + "APP_PERMISSION     TEXT(32), "// 可能为空
            + "CLOUD_CALL_TYPE    INTEGER,"  //来电样式
            + "DEVICE_MARK        TEXT(32)"  //设备别名
            + ")";

    /**
     * 访客计划列表
     */
    private static String T_VISIT_SCHE = "CREATE TABLE " + TableName.VISIT_SCHE + "("
            + "USERNAME       TEXT NOT NULL,"
            + "START_DATE     TEXT NOT NULL,"
            + "START_TIME     TEXT NOT NULL,"
            + "END_TIME       TEXT NOT NULL"
            + ")";


    /**
     * 开锁记录
     */
    private static String T_UNLOCK_RECORD = "CREATE TABLE " + TableName.UNLOCK_RECORD + "("//
            + "USERNAME       TEXT NOT NULL," //账号
            + "UNLOCK_ID      INTEGER NOT NULL,"
            + "UNLOCK_NUM     TEXT NOT NULL,"//开锁方号码
            + "UNLOCK_TIME    TEXT NOT NULL,"//开锁时间
            + "UNLOCK_TYPE    INTEGER NOT NULL,"//开锁方式
            + "UNLOCKED       INTEGER NOT NULL,"//是否已开锁
            + "REMARK         TEXT,"//备注
            + "VISIBLE        INTEGER,"//是否可见
            + "CHECKED        INTEGER NOT NULL" //是否查看
            + ")";

    /**
     * 别名
     */
    private static String T_REMARK = "CREATE TABLE " + TableName.REMARK + "("//
            + "USERNAME       TEXT NOT NULL," //账号
            + "TYPE           INTEGER NOT NULL," //别名类型
            + "KEY            TEXT NOT NULL," //别名对应的对象
            + "VALUE          TEXT" //别名
            + ")";
    /**
     * 登录相关记录
     */
    private static String T_LOGON_RECORD = "CREATE TABLE " + TableName.LOGON_RECORD + "("//
            + "USERNAME       TEXT NOT NULL," //账号
            + "TYPE           INTEGER NOT NULL," //记录类型
            + "TIME           TEXT," //时间
            + "CAUSE          INTEGER" //原因
            + ")";

    // 须在各建表语句之后初始化
    public static String[] Tables = { //
            DBTable.T_CALL_RECORD, //通话
            DBTable.T_INTERCOM_RECORD, //对讲记录
            DBTable.T_VIDEO_MONITOR,//监视
            DBTable.T_HOUSE, //房屋
            DBTable.T_BT_ACCESS, //门禁卡
            DBTable.T_VISIT_SCHE,  //访客计划
            DBTable.T_UNLOCK_RECORD,
            DBTable.T_REMARK,
            DBTable.T_LOGON_RECORD,//登录相关记录
    };

    /**
     * @描述 查询的table
     **/
    public interface TableName {
        /**
         * Each name is a compile-time constant, so it is inlined into the statement strings above
         * and also serves as the tableName a DAO concatenates into its SQL; a changed name only
         * takes effect in a newly created file.
         */
        String CALL_RECORD = "CALL_RECORD";
        /**
         * Only SERIAL_ID, TALK_TIME and OTHER may be absent on insert into this table; leaving out
         * any other column makes the insert fail and insertTable return -1.
         */
        String INTERCOM_RECORD = "INTERCOM_RECORD";
        /**
         * Rows here pair a monitoring device number with a monitored one for each account, and
         * both are required.
         */
        String VIDEO_MONITOR = "VIDEO_MONITOR";
        /**
         * All HOUSE columns except USERNAME are nullable, so a row may omit any of them.
         */
        String HOUSE = "HOUSE";
        /**
         * ADDRESS is required and NAME is not.
         */
        String BT_ACCESS = "BT_ACCESS";
        /**
         * All four columns are NOT NULL, so a null field, which vo2CV leaves out, makes the insert
         * fail and insertTable return -1.
         */
        String VISIT_SCHE = "VISIT_SCHE";
        String UNLOCK_RECORD = "UNLOCK_RECORD";
        String REMARK = "REMARK";
        /**
         * Only USERNAME and TYPE are required; a NULL TIME read back into a String field by
         * setValues2Fields becomes an empty string.
         */
        String LOGON_RECORD = "LOGON_RECORD";
    }
}
