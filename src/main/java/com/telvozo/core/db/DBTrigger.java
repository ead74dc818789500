/*
 * Holds trigger DDL; Database.createSQLiteDatabase runs whatever Triggers contains right after the
 * tables are created.
 */
package com.telvozo.core.db;

/**
 * @描述 触发器
 **/
public class DBTrigger {

    public static String[] Triggers = {
    };

    /**
     * With a limit of 100, the trigger's OFFSET is 99, so it deletes every CALL_RECORD row older
     * than the 100th-newest ROWID, across all accounts.
     */
    private final static int CALL_RECORD_LIMIT = 100;
    /**
     * CALL_RECORD 表的数据只保留最近的100条记录
     */
    private static String TRIGGER_CALL_RECORD_LIMIT = "CREATE TRIGGER " + "TRIGGER_CALL_RECORD_LIMIT AFTER INSERT ON " + DBTable.TableName.CALL_RECORD + " WHEN (SELECT COUNT(1) FROM "
            + DBTable.TableName.CALL_RECORD
            + ")>"
            + CALL_RECORD_LIMIT
            + " BEGIN   DELETE FROM "
            + DBTable.TableName.CALL_RECORD
            + "    WHERE ROWID < (SELECT ROWID FROM "
            + DBTable.TableName.CALL_RECORD
            + " ORDER BY ROWID DESC LIMIT 1 OFFSET " + (CALL_RECORD_LIMIT - 1) + "); END";


}
