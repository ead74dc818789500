/*
 * Keeps the current user's account, server and login state as one process-wide instance stored
 * through StorageUtils in a file named after TAG under PKG_FILE_DIR. getInstance loads that object
 * on first use, or creates a fresh one and writes it straight away. Setters and reset change only
 * memory until save() writes the whole object back. The directory getters build per-user paths
 * under PKG_USER_DIR from the username and create each directory on demand before returning its
 * path.
 */
package com.telvozo.cloud.home.entity;

import android.text.TextUtils;

import com.telvozo.core.common.TelvozoConst;
import com.telvozo.core.common.TelvozoType;
import com.telvozo.core.http.crypto.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * 当前登录用户信息
 */

public class User implements Serializable,Cloneable {

    public final static String TAG = "User";

    private static final long serialVersionUID = 1L;

    /**
     * Cached singleton, set by getInstance and replaced by readResolve when that runs.
     */
    private static User instance = null;

    private String username;

    private String password;

    /** 用户输入密码 */
    private transient String inputPwd;

    private String normalServer;

    private String sipServer;

    /**
     * NetworkConnectChangedReceiver reads this through isLogin to decide whether a reconnect needs
     * any handling.
     */
    private boolean loginStatus;

    private long accountId;

    private long lastLoginTime;

    private short loginMark;

    private User() {

    }

    /**
     * Synchronized so that two first calls cannot both read the file or both create and write a
     * new User.
     */
    public static synchronized User getInstance() {
        if (null == instance) {
            // 从文件中读取User信息
            Object o = StorageUtils.readObject(TelvozoConst.PKG_FILE_DIR + "/" + TAG);
            if (null == o) {
                o = new User();
                // 当文件中不存在User信息，存到文件中
                StorageUtils.writeObject(TelvozoConst.PKG_FILE_DIR + "/" + TAG, o);
            }
            // The stored object must be a User; anything else makes this cast throw
            // ClassCastException.
            instance = (User) o;
        }
        return instance;
    }

    /**
     * Clears only login, password and server fields. accountId and loginMark keep their values,
     * and nothing is written until save() is called.
     */
    public void reset() {
        username = null;
        password = null;
        inputPwd = null;
        sipServer = null;
        normalServer = null;
        loginStatus = false;
        lastLoginTime = 0L;
    }

    public void save() {
        // Writes every non-transient field, including password and the fields reset leaves in
        // place.
        StorageUtils.writeObject(TelvozoConst.PKG_FILE_DIR + "/" + TAG, this);
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getInputPwd() {
        return inputPwd;
    }

    public void setInputPwd(String inputPwd) {
        this.inputPwd = inputPwd;
    }

    public boolean isLogin() {
        return loginStatus;
    }

    public void setLoginStatus(boolean loginStatus) {
        this.loginStatus = loginStatus;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public String getNormalServer() {
        return normalServer;
    }

    public void setNormalServer(String normalServer) {
        this.normalServer = normalServer;
    }

    public long getAccountId() {
        return accountId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public String getSipServer() {
        return sipServer;
    }

    public void setSipServer(String sipServer) {
        this.sipServer = sipServer;
    }

    public short getLoginMark() {
        return loginMark;
    }

    public void setLoginMark(short loginMark) {
        this.loginMark = loginMark;
    }

    /**
     * 当前用户的快照目录
     */
    public String getSnapshotDir() {
        String dir = getUserDir() + File.separator + "snapshot";

        // For the DONG call SDK an extra "image" level is added, for example
        // userDir/snapshot/image instead of userDir/snapshot.
        if (TelvozoConst.CALLSDKTYPE == TelvozoType.CallSDKType.DONG) {
            dir += File.separator + "image";
        }
        File f = new File(dir);
        // The path is returned whether or not mkdirs succeeds.
        if (!f.exists()) {
            f.mkdirs();
        }
        return dir;
    }

    /**
     * 监视临时显示用的图片目录
     */
    public String getMonitorCoverImageDir() {
        String dir = getUserDir() + File.separator + "coverImage";

        if (TelvozoConst.CALLSDKTYPE == TelvozoType.CallSDKType.DONG) {
            dir += File.separator + "image";
        }
        File f = new File(dir);
        if (!f.exists()) {
            f.mkdirs();
        }
        return dir;
    }

    /**
     * 获取智能家居目录
     */
    public String getSmartDir() {
        String dir = getUserDir() + File.separator + "smarthome";
        File f = new File(dir);
        if (!f.exists()) {
            f.mkdirs();
        }
        return dir;
    }

    /**
     * 获取智能场景目录
     */
    public String getSmartSceneDir() {
        // getSmartDir runs first, so the user directory and smarthome exist before scene is made
        // beneath them.
        String dir = getSmartDir() + File.separator + "scene";
        File f = new File(dir);
        if (!f.exists()) {
            f.mkdirs();
        }
        return dir;
    }

    /**
     * 临时文件保存目录
     */
    public String getUserTempDir() {
        String dir = getUserDir() + File.separator + "temp";
        File f = new File(dir);
        if (!f.exists()) {
            f.mkdirs();
        }
        return dir;
    }

    /**
     * 当前用户的根目录
     */
    public String getUserDir() {
        // A null or empty username maps to "0", so data saved while no one is logged in goes to
        // PKG_USER_DIR/0; username "u1" gives PKG_USER_DIR/u1.
        String username = (!TextUtils.isEmpty(this.username)) ? this.username : "0";

        String dir = TelvozoConst.PKG_USER_DIR + File.separator + username;
        File f = new File(dir);
        if (!f.exists()) {
            f.mkdirs();
        }
        return dir;
    }

    /** 当执行到了类的readObject，就会判断是否有readResolve，有的话就执行readResolve，返回对应类型对象 */
    public User readResolve() throws CloneNotSupportedException {
        // Replaces the cached singleton with a shallow copy of this object and returns that copy.
        instance = (User) clone();
        return instance;
    }

    private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        stream.defaultReadObject();
    }

    public Object Clone() throws CloneNotSupportedException {
        // Object.clone gives a shallow field copy; it does not throw here because User implements
        // Cloneable.
        return super.clone();
    }


}
