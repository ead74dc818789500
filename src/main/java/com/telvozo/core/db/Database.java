/*
 * Opens the app's single SQLite file, cloud.db in the app's database directory, and hands the
 * connection to DBUtils. Construction first moves the file over from the TelvozoConst.PKG_DB_DIR
 * location if needed. It then opens the file and recreates it when the stored version is below
 * VERSION, or creates it when the file is absent or cannot be opened. getSQLiteDatabase reopens
 * the connection whenever it was closed, so closeSQLiteDatabase does not end later access.
 */
package com.telvozo.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import com.telvozo.cloud.CloudApplication;
import com.telvozo.core.common.TelvozoConst;
import com.telvozo.core.util.AppLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * @描述 数据库
 **/
public class Database {
    private static final String TAG = Database.class.getSimpleName();
    /**
     * Created lazily under the class lock on the first getInstance; the constructor does all the
     * file work, so the first caller pays for the move and the creation.
     */
    private static Database mInstance = null;
    private SQLiteDatabase mSQLiteDatabase = null;
    private String dbPath = "";
    public static final String FILE_NAME = "cloud.db";
    // Database的版本号
    public static final int VERSION = 9;

    private Database(Context context) {
        initSQLiteDatabase();
    }

    public static synchronized Database getInstance() {
        if (mInstance == null) {
            mInstance = new Database(CloudApplication.getInstance());
        }
        return mInstance;
    }

    /**
     * 初始化数据库
     */
    private void initSQLiteDatabase() {
        AppLog.verbose(TAG, "initSQLiteDatabase");
        File target = CloudApplication.getContext().getDatabasePath(FILE_NAME);
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // Runs before dbPath is checked, so a moved file is treated as the existing database.
        moveLegacyDatabase(target);
        dbPath = target.getPath();
        AppLog.verbose(TAG, "dbPath " + dbPath);

        File fl = new File(dbPath);
        // A file that cannot be opened is created anew.
        if (fl.exists() && openSQLiteDatabase() != null) {
            if (VERSION > mSQLiteDatabase.getVersion()) {
                updateSQLiteDatabase();
            }
        } else {
            createSQLiteDatabase();
        }
        AppLog.info2(TAG, "DataBase version == " + mSQLiteDatabase.getVersion());

    }

    private void moveLegacyDatabase(File target) {
        File legacy = new File(TelvozoConst.PKG_DB_DIR + File.separator + FILE_NAME);
        // Copies only when the target is absent and the legacy file exists. On success the legacy
        // file is deleted; on a read, write or close failure the partial target is deleted, so the
        // next start tries again.
        if (target.exists() || !legacy.exists()) {
            return;
        }
        boolean copied = false;
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(legacy);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            copied = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
                copied = false;
            }
        }
        if (copied) {
            legacy.delete();
        } else {
            target.delete();
        }
    }

    /**
     * 创建数据库
     */
    private SQLiteDatabase createSQLiteDatabase() {
        AppLog.verbose(TAG, "createSQLiteDatabase");
        // The version is set before the tables are created, and a failing statement throws out of
        // the constructor because execSQL is not wrapped here.
        mSQLiteDatabase = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
        mSQLiteDatabase.setVersion(VERSION);
        String[] sqlArray = DBTable.Tables;
        int tLen = sqlArray.length;
        for (int i = 0; i < tLen; i++) {
            mSQLiteDatabase.execSQL(sqlArray[i]);
        }
        String[] triggerArray = DBTrigger.Triggers;
        int trLen = triggerArray.length;
        for (int i = 0; i < trLen; i++) {
            mSQLiteDatabase.execSQL(triggerArray[i]);
        }
        return mSQLiteDatabase;
    }

    /**
     * 数据库升级更新：删除旧数据库文件后重新创建
     */
    private SQLiteDatabase updateSQLiteDatabase() {
        AppLog.verbose(TAG, "updateSQLiteDatabase");
        AppLog.info2(TAG, "updating database from " + mSQLiteDatabase.getVersion()
                + " to " + VERSION);
        // The connection is closed before the file is deleted, so createSQLiteDatabase starts from
        // a fresh file.
        closeSQLiteDatabase();

        File file = new File(dbPath);
        if (file.exists()) {
            file.delete();
        }

        createSQLiteDatabase();
        AppLog.info2(TAG, "updating database done! now version is "
                + mSQLiteDatabase.getVersion());
        return mSQLiteDatabase;
    }

    /**
     * 获取SQLiteDatabase
     */
    public SQLiteDatabase getSQLiteDatabase() {
        return openSQLiteDatabase();
    }

    // open database
    public SQLiteDatabase openSQLiteDatabase() {

        // Reopens whenever the connection is null or closed; if openDatabase throws, the previous
        // value, which may be null, is returned.
        if (mSQLiteDatabase == null || !mSQLiteDatabase.isOpen()) {

            AppLog.verbose(TAG, "openSQLiteDatabase");
            try {
                mSQLiteDatabase = SQLiteDatabase.openDatabase(dbPath, null,
                        SQLiteDatabase.OPEN_READWRITE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return mSQLiteDatabase;
    }

    // close database
    public void closeSQLiteDatabase() {
        AppLog.verbose(TAG, "close SQLiteDatabase");
        if (mSQLiteDatabase != null && mSQLiteDatabase.isOpen()) {
            mSQLiteDatabase.close();
            mSQLiteDatabase = null;
        }

        // releaseMemory runs even when nothing was open.
        SQLiteDatabase.releaseMemory();
    }
}
