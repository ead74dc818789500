/*
 * Holds the DongSDK user name and password as a process-wide singleton that is persisted to a file
 * under TelvozoConst.PKG_FILE_DIR. It asks DongAcountService to log in or out by starting it with
 * a LOGIN extra of 1 or 2. getInstance reloads the stored object on first use, so credentials
 * saved through setUserInfo survive process restarts.
 */
package com.telvozo.cloud.dongdong.control;

import android.content.Context;
import android.content.Intent;

import com.telvozo.cloud.CloudApplication;
import com.telvozo.cloud.dongdong.service.DongAcountService;
import com.telvozo.core.common.TelvozoConst;
import com.telvozo.core.http.crypto.StorageUtils;
import com.telvozo.core.util.AppLog;

import java.io.Serializable;

public class DongUserControl implements Serializable {

    private final static String TAG = "DongUserControl";
    // dongdongSDK 当前登录用户名
    private String userName;
    // dongdongSDK 当前登录密码
    private String password;
    private static DongUserControl mInstance;
    // 上下文
    private static Context mContext;

    //获取实例
    public static final synchronized DongUserControl getInstance() {
        // On the first call the stored object is read; if none is stored, a new instance is
        // created and written so later calls find it. mContext is assigned here as well, because a
        // static field is not part of the stored state and a loaded instance may not have run the
        // constructor.
        if (mInstance == null) {
            String dir = TelvozoConst.PKG_FILE_DIR + "/DongUserControl";
            Object obj = StorageUtils.readObject(dir);
            if (obj == null) {
                obj = new DongUserControl();
                StorageUtils.writeObject(dir, obj);
            }
            mInstance = (DongUserControl) obj;
            mContext = CloudApplication.getInstance();
        }
        return mInstance;
    }

    /**
     * 构造函数
     */
    DongUserControl() {
        mContext = CloudApplication.getInstance();
    }

    /**
     * 登陆东东
     */
    public void login() {
        AppLog.debug2(TAG, "to login dongdong service");
        Intent loginIntent = new Intent(mContext, DongAcountService.class);
        loginIntent.putExtra("LOGIN", 1);
        mContext.startService(loginIntent);
    }

    /**
     * 退出东东登陆
     */
    public void logout() {
        AppLog.debug2(TAG, "to logout dongdong service");
        Intent logoutIntent = new Intent(mContext, DongAcountService.class);
        logoutIntent.putExtra("LOGIN", 2);
        mContext.startService(logoutIntent);
    }

    /**
     * 设置当前用户信息
     *
     * @param name
     * @param pass
     */
    public void setUserInfo(String name, String pass) {
        // Unlike setUserName and setPassword, this writes the whole object back to storage, so
        // only values set here persist.
        userName = name;
        password = pass;
        String dir = TelvozoConst.PKG_FILE_DIR + "/DongUserControl";
        StorageUtils.writeObject(dir, this);
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Returns true only for 1, 33 and 36, the same set that DongAcountService.login accepts as
     * opened.
     */
    public static boolean getAppOpenStatus(int isOpened) {
        if (isOpened == 1 || isOpened == 33 || isOpened == 36) {
            return true;
        } else {
            return false;
        }
    }

}
