/*
 * Collects push registration tokens from several push providers and turns incoming push text into
 * a call on a handler class loaded by reflection. The receivers keep their token in a static
 * InfoPush and in the "dong_push" preferences, and getPushInfoList on the singleton merges both
 * sources once init has been called. pushMessageChange is static and called by the receivers with
 * message text. It parses the text, drops repeats within five seconds using static state shared by
 * every channel, and dispatches to the first handler class it can load.
 */
package com.melsatra.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.melsatra.dongsdk.DongMessage;
import com.melsatra.dongsdk.PushMsgBean;
import com.melsatra.jnisdk.InfoPush;
import com.gViewerX.util.LogUtils;
import com.igexin.sdk.PushManager;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class DongPushMsgManager {
    /**
     * Set only by init, which must run before getPushInfoList or that method throws; its
     * preferences are the ones read.
     */
    private Context mContext;
    public static final  int PUSH_TYPE_GETUI = 1;
    public static final int PUSH_TYPE_ALL = 21;
    public static final int PUSH_TYPE_BAIDU = 2;
    public static final int PUSH_TYPE_HW = 3;
    public static final int PUSH_TYPE_XM = 4;
    public static final int  PUSH_TYPE_JG = 5;
    public static final int  PUSH_TYPE_MZ = 6;
    /**
     * Id plus time of the last message passed on, and the moment it was passed on; since every
     * receiver shares them, one message arriving over two channels within the window is handled
     * once, and a starting time of 0 lets the first message through.
     */
    private static String mHistoryMessage = "";
    private static long mLastTime = 0l;
    private DongPushMsgManager() {
    }

    private static DongPushMsgManager mInstance = null;

    /**
     * Lazy singleton with a double null check, so the lock is taken only while mInstance is still
     * null.
     */
    public static DongPushMsgManager getInstance() {
        if (mInstance == null) {
            synchronized (DongPushMsgManager.class) {
                if (mInstance == null)
                    mInstance = new DongPushMsgManager();
            }
        }

        return mInstance;
    }

    public void init(Context context) {
        this.mContext = context;
    }




    public void initializeGTPush(Context context){
        PushManager.getInstance().initialize(context.getApplicationContext(), GTPushService.class);
        PushManager.getInstance().registerPushIntentService(context.getApplicationContext(), GTPushIntentService.class);
        LogUtils.i("DongPushMsgManager.clazz--->>>initializeGTPush!!!");
    }

    /**
     * Each initialize method only hands the context and keys to one vendor SDK; none of them
     * touches the preferences or the static tokens that getPushInfoList reads.
     */
    public void initializeBDPush(Context context,String bDKey){
        com.baidu.android.pushservice.PushManager.startWork(context, 0, bDKey);
    }

    public void initializeHWPush(Context context){
        HWPushManager.getInstance().initialize(context);
    }

    public void initializeXMPush(Context context, String xmAppID, String xmAppKey){
        MiPushClient.registerPush(context, xmAppID, xmAppKey);
    }

    public void initializeJGPush(Context context){
        JPushInterface.init(context);
    }

    public void initializeMZPush(Context context,String mzAppID, String mzAppKey) {

        com.meizu.cloud.pushsdk.PushManager.register(context, mzAppID,  mzAppKey);
    }

    /**
     * Builds one entry per provider that has a token, in the order GeTui, Baidu, JiGuang, XiaoMi,
     * HuaWei, MeiZu. The in-memory receiver token wins and the stored preference is the fallback,
     * so a token saved in an earlier run is still reported before this run's callback arrives;
     * with no token anywhere the list is empty.
     */
    public List<InfoPush> getPushInfoList() {
        if (mContext == null)
            throw new RuntimeException("DongPushMsgManager.clazz--->>>please invoke init!!!");

        List<InfoPush> infoPushList = new ArrayList<>();
        SharedPreferences pushSharePreferences = mContext.getSharedPreferences("dong_push", Context.MODE_PRIVATE);
        String getuiCID = pushSharePreferences.getString("getui_cid", "");
        if(GTPushIntentService.mGeTuiInfoPush != null || !TextUtils.isEmpty(getuiCID)) {
            // The second constructor argument is a literal per provider; 4 matches
            // GTPushIntentService and 2 below matches BaiDuPushMessageReceiver, so keep them in
            // step if either side changes.
            InfoPush getuiPush = new InfoPush(0, 4, 0, GTPushIntentService.mGeTuiInfoPush != null?GTPushIntentService.mGeTuiInfoPush.token:getuiCID);
            infoPushList.add(getuiPush);
        }
        String baiDuChannlId = pushSharePreferences.getString("baidu_channelid", "");
        if(BaiDuPushMessageReceiver.mBaiDuInfoPush != null || !TextUtils.isEmpty(baiDuChannlId)) {
            // Example: with C1 stored from an earlier run and no onBind yet, the token is C1;
            // after onBind delivers C2 the static field wins and the token is C2.
            InfoPush baiDuPush = new InfoPush(0, 2, 0, BaiDuPushMessageReceiver.mBaiDuInfoPush != null?BaiDuPushMessageReceiver.mBaiDuInfoPush.token:baiDuChannlId);
            infoPushList.add(baiDuPush);
        }

        String jiGuangRegisterToken = pushSharePreferences.getString("jiguang_regid", "");
        if(JGPushMsgReceiver.mJiGuangInfoPush != null || !TextUtils.isEmpty(jiGuangRegisterToken)) {
            InfoPush jiGuangPush = new InfoPush(0, 7, 0, JGPushMsgReceiver.mJiGuangInfoPush != null?JGPushMsgReceiver.mJiGuangInfoPush.token:jiGuangRegisterToken);
            infoPushList.add(jiGuangPush);
        }
        String XiaoMiToken = pushSharePreferences.getString("xiaomi_regid", "");
        if(XMPushMsgReceiver.mXiaoMiInfoPush != null || !TextUtils.isEmpty(XiaoMiToken)) {
            InfoPush xiaoMiPush = new InfoPush(0, 8, 0, XMPushMsgReceiver.mXiaoMiInfoPush != null?XMPushMsgReceiver.mXiaoMiInfoPush.token:XiaoMiToken);
            infoPushList.add(xiaoMiPush);
        }
        String huaWeiToken = pushSharePreferences.getString("huawei_token", "");
        if(HWPushMsgReceiver.mHuaWeiInfoPush != null || !TextUtils.isEmpty(huaWeiToken)) {
            InfoPush huaWeiPush = new InfoPush(0, 9, 0, HWPushMsgReceiver.mHuaWeiInfoPush != null?HWPushMsgReceiver.mHuaWeiInfoPush.token:huaWeiToken);
            infoPushList.add(huaWeiPush);
        }
        String MeiZuToken = pushSharePreferences.getString("meizu_pushid", "");
        if(MZPushMsgReceiver.mMeiZuInfoPush != null || !TextUtils.isEmpty(MeiZuToken)){
            InfoPush meizuPush = new InfoPush(0, 10, 0, MZPushMsgReceiver.mMeiZuInfoPush != null?MZPushMsgReceiver.mMeiZuInfoPush.token:MeiZuToken);
            infoPushList.add(meizuPush);
        }

        return infoPushList;
    }




    public static void pushMessageChange(Context context,String message){
        if(TextUtils.isEmpty(message)){
            LogUtils.i("DongPushMsgManager.clazz--->>>pushMessageChange message is null!!!");
            return;
        }

        LogUtils.i("DongPushMsgManager.clazz--->>>pushMessageChange message:" + message);

        // Fields separated by '|': message, push state, device id; the push time follows the fourth '<'.
        String[] messageInfo = message.split("[|]");

        try {
            // Fewer than three '|' fields or a non-numeric second field throws here, before the
            // dedupe state changes, and ends in the generic catch below, which passes the raw text
            // on instead.
            String msg = messageInfo[0];
            int msgType = Integer.parseInt(messageInfo[1]);
            String msgId = messageInfo[2];
            String msgTime = "";
            // msgTime is the text after the third '<' up to the next '>', or empty with fewer than
            // three '<'. Example: for a|2|D9<p><q><T> the fields are a, 2 and D9<p><q><T>, so
            // msgId keeps the bracketed tail and msgTime is T.
            String[] messageTime = message.split("[<]");
            if(messageTime.length > 3) {
                String[] timeInfo = messageTime[3].split("[>]");
                if (timeInfo.length > 0)
                    msgTime = timeInfo[0];
            }
            String newMsg = msgId + msgTime;
            boolean msgEquals = mHistoryMessage.equals(newMsg);
            // The window is measured from the last accepted message, and abs covers a clock moving
            // back. Example: the same id and time at 0 ms and 3000 ms drops the second, while a
            // third copy at 6000 ms is over 5000 ms from 0 and passes.
            boolean timeLimit = Math.abs(mLastTime - System.currentTimeMillis()) < 5000l;
            LogUtils.i("DongPushMsgManager.clazz--->>>pushMessageChange newMsg:" + newMsg+",mHistoryMessage:"+mHistoryMessage+",timeLimit:"+timeLimit+",msgEquals:"+msgEquals);
            // Drop a repeated message received within 5 seconds
            if(msgEquals && timeLimit ){
                return;
            }
            // State is recorded before dispatch, so a message whose handler is missing or fails
            // still counts as seen for the next five seconds.
            mHistoryMessage = newMsg;
            mLastTime = System.currentTimeMillis();
            // This is the only call in the outer try that can raise ClassNotFoundException, which
            // selects the com.c.a.b path below.
            Class<?> aClass = Class.forName("com.c.a.a");
            PushMsgBean pushMsgBean = new PushMsgBean();
            pushMsgBean.setDeviceId(msgId);
            pushMsgBean.setMessage(msg);
            pushMsgBean.setPushState(msgType);
            pushMsgBean.setPushTime(msgTime);
            // getMethod or invoke errors stop here and are only logged; they never reach the outer
            // catch, so this path has no fallback to the String form.
            try {
                Method method = aClass.getMethod("processPushMsg",Context.class, PushMsgBean.class);
                method.invoke(null,context,pushMsgBean);
            }catch (Exception e1){
                e1.printStackTrace();
                LogUtils.i("DongPushMsgManager.clazz--->>>11111processPushMsgProxy e:"+e1.toString());
            }

        } catch (ClassNotFoundException e1) {
            // Reached when parsing succeeded but com.c.a.a cannot be loaded: id, message and type
            // go to com.c.a.b as a DongMessage without the push time, and parseInt cannot fail
            // again since it already passed.
            e1.printStackTrace();
            LogUtils.i("DongPushMsgManager.clazz--->>>22222ClassNotFoundException e:"+e1.toString());
            try {
                Class<?> aClass = Class.forName("com.c.a.b");
                try {
                    Method method = aClass.getMethod("pushMessageReceiver", Context.class, DongMessage.class);
                    DongMessage pushMsgBean = new DongMessage(messageInfo[2],messageInfo[0],Integer.parseInt(messageInfo[1]));
                    method.invoke(null, context, pushMsgBean);
                } catch (Exception e2) {
                    e2.printStackTrace();
                    LogUtils.i("DongPushMsgManager.clazz--->>>33333ClassNotFoundException methodE:" + e2);
                }
            } catch (ClassNotFoundException e2) {
                e2.printStackTrace();
                LogUtils.i("DongPushMsgManager.clazz--->>>44444ClassNotFoundException e1:" + e2);
            }
        } catch (Exception e) {
            // Parse failures and any other non-ClassNotFound exception from the outer try land
            // here with the raw message. com.c.a.a's String-taking processPushMsg is tried first,
            // then com.c.a.b.pushMessageReceiver(Context, String) if that class cannot be loaded.
            e.printStackTrace();

            LogUtils.i("DongPushMsgManager.clazz--->>>55555ClassNotFoundException e:" + e);
            try {
                Class<?> aClass = Class.forName("com.c.a.a");

                try {
                    Method method = aClass.getMethod("processPushMsg", Context.class, String.class);
                    method.invoke(null, context, message);
                } catch (Exception e2) {
                    e2.printStackTrace();
                    LogUtils.i("DongPushMsgManager.clazz--->>>66666ClassNotFoundException methodE:" + e2);
                }
            } catch (ClassNotFoundException e1) {
                e1.printStackTrace();
                LogUtils.i("DongPushMsgManager.clazz--->>>7777ClassNotFoundException e1:" + e1);
                // At each level a method error is only logged and ends the attempt; only a missing
                // class moves on to the next class.
                try {
                    Class<?> aClass = Class.forName("com.c.a.b");
                    try {
                        Method method = aClass.getMethod("pushMessageReceiver", Context.class, String.class);
                        method.invoke(null, context, message);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        LogUtils.i("DongPushMsgManager.clazz--->>>88888ClassNotFoundException methodE:" + e2);
                    }
                } catch (ClassNotFoundException e2) {
                    e2.printStackTrace();
                    LogUtils.i("DongPushMsgManager.clazz--->>>99999ClassNotFoundException pushMsgCallbackE:" + e2);
                }
            }

        }
    }


}
