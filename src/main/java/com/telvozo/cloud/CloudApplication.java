/*
 * Sets up process-wide state at app start. onCreate stores the instance and application context in
 * statics, then initSdks starts preferences, logging, crash handling, SQLite, the video player,
 * ObjectBox, intercom, push and front/back tracking in that order. AppStatusListener writes the
 * static foreground flag, which isForeground reads, and the login flag and cookies are kept in
 * memory for the rest of the app.
 */
package com.telvozo.cloud;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.alivc.player.AliVcMediaPlayer;
import com.alivc.player.VcPlayerLog;
import com.telvozo.cloud.home.push.PushManager;
import com.telvozo.cloud.intercom.impl.IntercomListenerImpl;
import com.telvozo.cloud.intercom.manager.IntercomManager;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;
import com.telvozo.core.common.AppFrontBackHelper;
import com.telvozo.core.common.CrashHandler;
import com.telvozo.core.common.TelvozoConst;
import com.telvozo.core.common.TelvozoPref;
import com.telvozo.core.db.Database;
import com.telvozo.core.http.net.SerializableCookie;
import com.telvozo.core.util.AppLog;

import io.objectbox.BoxStore;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CloudApplication extends Application {

    private static final String logTag = "CloudApplication";
    private boolean started = false;
    private BoxStore boxStore;

    private static CloudApplication instance;
    private static Context appContext;

    private static boolean loginFlag;

    private List<SerializableCookie> cookies = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // instance and appContext must be set before initSdks, which passes appContext to the
        // preference, intercom and push setup.
        instance = this;
        appContext = getApplicationContext();
        initSdks();

        AppLog.info2(logTag, "onCreate");

        // This runs after initSdks, so the tracker is attached only once the SDKs are up.
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(this));
    }

    public static CloudApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return appContext;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static WeakReference<Activity> getTopActivity() {
        return topActivity;
    }

    /**
     * Package-private so classes in this package can set it. The WeakReference does not keep the
     * activity alive.
     */
    static WeakReference<Activity> topActivity;
    /**
     * Java's default makes this false until AppStatusListener gets its first onFront.
     */
    static boolean foreground;

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        AppLog.info2(logTag, "onLowMemory");
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        AppLog.info2(logTag, "onTerminate");
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so classes in secondary dex files can load by
        // the time initSdks runs.
        MultiDex.install(this);
    }

    private void initSdks() {
        // Logger
        TelvozoPref.init(appContext, "prefs");
        // TelvozoPref is initialised just above because the log switches are read from it.
        AppLog.init(TelvozoPref.getPrintLog(), TelvozoPref.getSaveLogFiles(), TelvozoConst.PKG_LOG_DIR);
        IntercomLogUtils.init(TelvozoPref.getPrintLog(), TelvozoPref.getSaveLogFiles(), TelvozoConst.PKG_LOG_DIR);

        CrashHandler.getInstance().init();

        // DB
        Database.getInstance().openSQLiteDatabase();

        // 阿里云播放器
        VcPlayerLog.enableLog();
        AliVcMediaPlayer.init(getApplicationContext());

        // DB ObjectBox
        if (isMainProcess()) {
            // The store is built eagerly only in the main process. Any other process gets one
            // lazily through getBoxStore.
            boxStore = ObjectBoxModelProvider.createBoxStoreBuilder().androidContext(this).build();
        }

        //对讲初始化
        IntercomManager.initIntercom(appContext);
        AppLog.verbose(logTag, "SDK Version: " + IntercomManager.getSDKVersion());

        // 增加对讲监听器
        intercomListener = new IntercomListenerImpl();
        IntercomManager.addListener(intercomListener);

        PushManager.getInstance().init(appContext);

        AppFrontBackHelper helper = new AppFrontBackHelper();
        // 注册前后台切换监听
        helper.register(this, new AppStatusListener(this));
    }

    private IntercomListenerImpl intercomListener;

    /**
     * app 是否在前台
     */
    public static boolean isForeground() {
        return foreground;
    }

    public void setLoginFlag(boolean loginFlag) {
        // This writes a static field, so every instance shares the flag even though the setter is
        // an instance method.
        CloudApplication.loginFlag = loginFlag;
    }

    public boolean getLoginFlag() {
        return loginFlag;
    }

    public void setCookies(List<SerializableCookie> cookies) {
        // null is accepted here, and getCookies then returns null.
        this.cookies = cookies;
    }

    public List<SerializableCookie> getCookies() {
        // Null and empty lists both come back as null, so callers must check for null rather than
        // size.
        if (cookies == null || cookies.size() == 0) {
            return null;
        }
        return cookies;
    }

    public BoxStore getBoxStore() {
        // This builds the store on first use in processes where initSdks skipped it.
        if (boxStore == null) {
            boxStore = ObjectBoxModelProvider.createBoxStoreBuilder().androidContext(this).build();
        }
        return boxStore;
    }

    /**
     * Finds the entry whose pid is this process's pid and accepts it only when its name equals the
     * package name, the default name Android gives the main process. Returns false if no entry
     * matches.
     */
    private boolean isMainProcess() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

}
