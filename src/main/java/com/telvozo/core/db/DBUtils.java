/*
 * Static SQLite helpers that run on the shared connection from Database.getInstance(), plus a
 * reflection mapper between entity objects and rows. Writes go through vo2CV, which turns an
 * object's public fields into ContentValues keyed by snake_case column names. Reads run a raw
 * query and hand the cursor to cursor2VO or cursor2VOList, which build objects with
 * setValues2Fields. The insert, update, delete, exec and entity helpers catch exceptions, print
 * them and return 0, -1, null or an empty list, while dropTable, clearTable and both getRowCount
 * overloads let exceptions through. Entity classes need a public no-argument constructor and
 * public fields.
 */
package com.telvozo.core.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * @描述 关于DB的操作
 **/
public class DBUtils {
    /**
     * 注意对应表名
     * 删除表
     */
    public static void dropTable(String tableName) {
        // Here and in clearTable the table name is concatenated into the SQL, and any SQLException
        // reaches the caller.
        SQLiteDatabase db = Database.getInstance().getSQLiteDatabase();
        StringBuffer sb = new StringBuffer("DROP TABLE ");
        sb.append(tableName);
        db.execSQL(sb.toString());
    }

    /**
     * 清除表数据
     */
    public static void clearTable(String tableName) {
        SQLiteDatabase db = Database.getInstance().getSQLiteDatabase();
        StringBuffer sb = new StringBuffer("DELETE FROM ");
        sb.append(tableName);
        db.execSQL(sb.toString());
    }

    /**
     * 更新表
     */
    public static int updateTable(String table, ContentValues cv,
                                  String whereClause, String[] whereArgs) {
        // Returns 0 both when nothing matched and when the update threw, so callers cannot tell
        // the two apart.
        int num = 0;
        SQLiteDatabase db = Database.getInstance().getSQLiteDatabase();
        try {
            num = db.update(table, cv, whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return num;
    }

    /**
     * 更新表
     */
    public static int updateTable(String table, Object obj,
                                  String whereClause, String[] whereArgs) {
        // Null fields are left out of cv, so an update through this overload never sets a column
        // to NULL.
        ContentValues cv = vo2CV(obj);
        return updateTable(table, cv, whereClause, whereArgs);
    }

    /**
     * 插入表数据
     *
     * @param table      表名
     * @param allnull    字段支持为空
     * @param obj        数据
     * @return 插入成功时，返回插入的最新的行ID，失败时返回-1
     */
    public static long insertTable(String table, String allnull, Object obj) {
        // vo2CV drops the rowid key, so SQLite assigns the new ROWID.
        ContentValues cv = vo2CV(obj);
        return insertTable(table, allnull, cv);
    }

    /**
     * 插入表数据
     *
     * @param table      表名
     * @param allnull    字段支持为空
     * @param cv         数据
     * @return 插入成功时，返回插入的最新的行ID，失败时返回-1
     */
    public static long insertTable(String table, String allnull, ContentValues cv) {
        // -1 stays when insert throws, and SQLiteDatabase.insert also returns -1 itself on a
        // constraint failure; allnull is passed as the null-column hack, which only matters when
        // cv is empty.
        long rowid = -1;
        SQLiteDatabase db = Database.getInstance().getSQLiteDatabase();
        try {
            rowid = db.insert(table, allnull, cv);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rowid;
    }

    /**
     * 删除数据
     *
     * @param table       表名
     * @param whereClause 条件
     * @param whereArgs   条件参数
     */
    public static int deleteTable(String table, String whereClause,
                                  String[] whereArgs) {
        // Holds the number of rows affected, or 0 if the delete threw; a null whereClause deletes
        // every row.
        int rows = 0;
        SQLiteDatabase db = Database.getInstance().getSQLiteDatabase();
        try {
            rows = db.delete(table, whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rows;
    }

    /**
     * 执行语句
     *
     * @param sql 语句
     */
    public static void execSql(String sql) {
        // Failures are printed and dropped, so callers get no signal that the statement did not
        // run.
        SQLiteDatabase db = Database.getInstance().getSQLiteDatabase();
        try {
            db.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 执行语句
     *
     * @param sql    语句
     * @param params 参数
     */
    public static void execSql(String sql, Object[] params) {
        SQLiteDatabase db = Database.getInstance().getSQLiteDatabase();
        try {
            // params are bound to the ? placeholders in order.
            db.execSQL(sql, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询单条数据
     */
    public static Object getEntity(String sql, String[] selectionArgs, Class<?> voClazz) {
        // Returns null when the query fails or yields no row; cursor2VO closes the cursor.
        Object obj = null;
        try {
            SQLiteDatabase db = Database.getInstance().getSQLiteDatabase();
            Cursor c = db.rawQuery(sql, selectionArgs);
            obj = cursor2VO(c, voClazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * 查询List
     */
    public static List<?> getEntityList(String sql, String[] selectionArgs,
                                        Class<?> voClazz) {
        // The list starts non-null and the finally block replaces a null result, so callers always
        // get a list, which is empty on failure.
        List<?> list = new ArrayList<Object>();
        try {
            SQLiteDatabase db = Database.getInstance().getSQLiteDatabase();
            Cursor c = db.rawQuery(sql, selectionArgs);
            list = cursor2VOList(c, voClazz);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (list == null) {
                list = new ArrayList<Object>();
            }
        }
        return list;
    }

    /**
     * 获取表中的数据量
     */
    public static int getRowCount(String tableName) {
        SQLiteDatabase db = Database.getInstance().getSQLiteDatabase();
        int rowCount = 0;
        // A null tableName throws NullPointerException at trim, and a blank one returns 0 without
        // querying; the count loads every row of the table into the cursor.
        if (!TextUtils.isEmpty(tableName.trim())) {
            Cursor cursor = db.query(tableName, null, null, null, null, null,
                    null);
            rowCount = cursor.getCount();
            cursor.close();
        }
        return rowCount;
    }

    /**
     * 获取查询出来的数据量
     */
    public static int getRowCount(String sql, String[] selectionArgs) {
        SQLiteDatabase db = Database.getInstance().getSQLiteDatabase();
        // Counts the rows the query returns; exceptions reach the caller.
        Cursor cs = db.rawQuery(sql, selectionArgs);
        int count = cs.getCount();
        cs.close();
        return count;
    }

    /**
     * 数据库对应实体类转换成ContentValues
     *
     * @param vo 实体
     * @return ContentValues
     */
    public static ContentValues vo2CV(Object vo) {
        ContentValues cv = new ContentValues();
        // vo must be non-null, since getClass is called on it.
        Class<?> dboclazz = vo.getClass();

        // 获取所有公共字段
        Field[] fields = dboclazz.getFields();
        int i;
        // getFields includes inherited public fields, so BaseModel's username and rowid are read
        // as well.
        for (i = 0; i < fields.length; i++) {
            Field field = fields[i];
            Class<?> ftype = field.getType();
            String fieldName = field.getName();
            // 字段名转成下划线形式作为列名
            String key = camelToUnderline(fieldName);
            field.setAccessible(false);
            try {
                Object raw = field.get(vo);
                // A null value is skipped, so its column is absent from cv and either takes its
                // default on insert or is left untouched on update.
                if (raw == null) {
                    continue;
                }
                // Primitives and their wrappers are unboxed and stored with their own type; a
                // boolean is stored as 1 or 0, which matches the value == 1 test in
                // setValues2Fields.
                if (ftype.equals(int.class) || ftype.equals(Integer.class)) {
                    int value = (Integer) raw;
                    cv.put(key, value);
                } else if (ftype.equals(short.class) || ftype.equals(Short.class)) {
                    short value = (Short) raw;
                    cv.put(key, value);
                } else if (ftype.equals(long.class) || ftype.equals(Long.class)) {
                    long value = (Long) raw;
                    cv.put(key, value);
                } else if (ftype.equals(float.class) || ftype.equals(Float.class)) {
                    float value = (Float) raw;
                    cv.put(key, value);
                } else if (ftype.equals(double.class) || ftype.equals(Double.class)) {
                    double value = (Double) raw;
                    cv.put(key, value);
                } else if (ftype.equals(boolean.class) || ftype.equals(Boolean.class)) {
                    boolean value = (Boolean) raw;
                    cv.put(key, value);
                } else {
                    // Any other type, String included, is stored as its toString text.
                    if (field.get(vo) != null) {
                        String value = field.get(vo).toString();
                        cv.put(key, value);
                    }
                }
            } catch (Exception e) {
                // A field that fails to read is skipped, and the remaining fields are still
                // converted.
                e.printStackTrace();
            }
        }
        // Keeps ROWID out of inserts and updates; the key is lower case because camelToUnderline
        // leaves the field name rowid unchanged.
        cv.remove("rowid");
        return cv;

    }

    /**
     * 驼峰转下划线
     */
    public static String camelToUnderline(String param) {
        // Example: snapPath becomes snap_path and isOpened becomes is_opened, while a leading
        // capital, as in Url, gives _url; null or blank input returns an empty string.
        if (param == null || "".equals(param.trim())) {
            return "";
        }
        int len = param.length();
        StringBuilder sb = new StringBuilder(len);
        for (int i = 0; i < len; i++) {
            char c = param.charAt(i);
            if (Character.isUpperCase(c)) {
                sb.append("_");
                sb.append(Character.toLowerCase(c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Cursor 转换成单DTO
     *
     * @param c         Cursor
     * @param vosClazz 类名
     * @return Object
     */
    private static Object cursor2VO(Cursor c, Class<?> vosClazz) {
        // Only the first row is converted, and the cursor is closed on every path once it is
        // non-null.
        if (c == null) {
            return null;
        }

        try {
            if (c.moveToNext()) {
                return setValues2Fields(c, vosClazz);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            c.close();
        }

        return null;
    }

    /**
     * Cursor 转换成LIST
     *
     * @param c         Cursor
     * @param vosClazz 类名
     * @return List<?>
     */
    private static List<Object> cursor2VOList(Cursor c, Class<?> vosClazz) {
        if (c == null) {
            return null;
        }
        // If a row fails partway through, the rows built so far are returned rather than an empty
        // list.
        List<Object> vosList = new ArrayList<Object>();

        try {
            while (c.moveToNext()) {
                Object o = setValues2Fields(c, vosClazz);
                vosList.add(o);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            c.close();
        }

        return vosList;
    }

    /**
     * 设置DTO参数的有效值，支持递归
     *
     * @param c                 Cursor
     * @param targetVoClazz 类名
     * @return Object
     * @throws IllegalAccessException
     * @throws InstantiationException
     * @throws NoSuchMethodException
     * @throws InvocationTargetException
     */
    private static Object setValues2Fields(Cursor c, Class targetVoClazz)
            throws IllegalAccessException, InstantiationException,
            NoSuchMethodException, InvocationTargetException { // 反射出所有的字段数组
        // For each public field of the target, the column names are scanned, and a column matches
        // when, with its underscores removed, it equals the field name ignoring case. For example,
        // CALL_TIME becomes CALLTIME and fills callTime, and ROWID fills rowid.
        String[] dataBaseFields = c.getColumnNames();
        // 创建实例
        Object o = targetVoClazz.newInstance();
        // 获取所有公共字段
        Field[] field = targetVoClazz.getFields();
        int fLen = field.length;
        int dLen = dataBaseFields.length;
        for (int a = 0; a < fLen; a++) {
            Field f = field[a];
            Class ftype = f.getType();
            for (int b = 0; b < dLen; b++) {
                String d = dataBaseFields[b];
                // Only d is stripped; getColumnIndex below is given the original column name.
                if (d.contains("_")) {
                    d = d.replace("_", "");
                }
                // 如果是字段,其对应数据库内容,可能为空,所以此处加一个判断
                if (!f.isSynthetic()) {
                    if (ftype.equals(int.class)
                            || ftype.equals(Integer.class)) {
                        if (d.equalsIgnoreCase(f.getName())) {
                            int value = c.getInt(c.getColumnIndex(dataBaseFields[b]));
                            f.setAccessible(true);
                            f.set(o, value);
                            // break stops at the first matching column, so no later column can
                            // overwrite this field.
                            break;
                        }
                    } else if (ftype.equals(short.class) || ftype.equals(Short.class)) {
                        if (d.equalsIgnoreCase(f.getName())) {
                            short value = c.getShort(c.getColumnIndex(dataBaseFields[b]));
                            f.setAccessible(true);
                            f.set(o, value);
                            break;
                        }
                    } else if (ftype.equals(long.class) || ftype.equals(Long.class)) {
                        if (d.equalsIgnoreCase(f.getName())) {
                            long value = c.getLong(c.getColumnIndex(dataBaseFields[b]));
                            f.setAccessible(true);
                            f.set(o, value);
                            break;
                        }
                    } else if (ftype.equals(float.class) || ftype.equals(Float.class)) {
                        if (d.equalsIgnoreCase(f.getName())) {
                            float value = c.getFloat(c.getColumnIndex(dataBaseFields[b]));
                            f.setAccessible(true);
                            f.set(o, value);
                            break;
                        }
                    } else if (ftype.equals(double.class) || ftype.equals(Double.class)) {
                        if (d.equalsIgnoreCase(f.getName())) {
                            double value = c.getDouble(c.getColumnIndex(dataBaseFields[b]));
                            f.setAccessible(true);
                            f.set(o, value);
                            break;
                        }
                    } else if (ftype.equals(boolean.class) || ftype.equals(Boolean.class)) {
                        if (d.equalsIgnoreCase(f.getName())) {
                            // Booleans are read as integers: 1 gives true, and anything else,
                            // including a NULL read as 0, gives false.
                            int value = c.getInt(c.getColumnIndex(dataBaseFields[b]));
                            f.setAccessible(true);
                            f.set(o, value == 1 ? true : false);
                            break;
                        }
                    } else {// 加上递归处理，如果有实体遍历到的实体类
                        // A field of a non-basic type is filled at the first column, with no name
                        // match, by building a whole new instance of that type from the same
                        // cursor row.
                        if (!isBasicType(ftype)) {
                            Object inside = setValues2Fields(c, ftype);
                            f.set(o, inside);
                            break;
                        } else {
                            // 否则是基本类型
                            if (d.equalsIgnoreCase(f.getName())) {
                                // Basic types not handled above, such as String, are built through
                                // a constructor taking a String, and a NULL column first becomes
                                // the empty string.
                                String value = c.getString(c.getColumnIndex(dataBaseFields[b]));
                                if (value == null) {
                                    value = "";
                                }
                                Constructor cs = ftype
                                        .getConstructor(new Class[]{String.class});
                                Object fieldValue = cs
                                        .newInstance(new Object[]{value});
                                f.setAccessible(true);
                                f.set(o, fieldValue);
                                break;
                            }
                        }
                    }
                }
            }
        }
        return o;
    }

    /**
     * 判断是否是基本数据类型
     */
    private static boolean isBasicType(Class<?> clazz) {
        // String counts as basic here, so it takes the String-constructor path rather than
        // recursion.
        return clazz.equals(byte.class) || clazz.equals(short.class)
                || clazz.equals(int.class) || clazz.equals(long.class)
                || clazz.equals(float.class) || clazz.equals(double.class)
                || clazz.equals(boolean.class) || clazz.equals(char.class)
                || clazz.equals(Byte.class) || clazz.equals(Short.class)
                || clazz.equals(Integer.class) || clazz.equals(Long.class)
                || clazz.equals(Float.class) || clazz.equals(Double.class)
                || clazz.equals(Boolean.class) || clazz.equals(String.class);
    }

}
