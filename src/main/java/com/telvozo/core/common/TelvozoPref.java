package com.telvozo.core.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.telvozo.cloud.home.entity.User;
import com.telvozo.cloud.house.data.HouseDao;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * app配置文件
 * 
 */
public class TelvozoPref {
	private final static String TAG = "TelvozoPref";
	
	private static final boolean ISDEBUG = false;// 是否是debug模式
	
	// 安装信息
	private static final String ISFIRSTRUN = "firstrun"; // 是否第一次启动App
	private static final String VER = "version"; // APP版本

	// 普通云服务器配置
	private static final String NORMAL_SERVER_HOST = "normalServerHost";// 服务器地址
	private static final String NORMAL_SERVER_TCP_PORT = "normalserverTcpPort";// 端口
	private static final String NORMAL_SERVER_HTTP_PORT = "normalserverHttpPort";// 端口

	private final static String SIP_SERVER_HOST = "sipServerHost";// 服务器地址
	private final static String SIP_SERVER_PORT = "sipServerPort";

	private final static String RELOGIN_INTEVAL = "reloginInteval";

	private static final String ACCOUNT_LIST = "ACCOUNT_LIST";// 账号列表

	private static final String NEW_PROPERTY_MESSAGE_QUANTITY = "NEW_PROPERTY_MESSAGE_QUANTITY";
	private static final String UNREAD_ALARM_RECORD_QUANTITY = "UNREAD_ALARM_RECORD_QUANTITY";
	private static final String NEW_CALL_QUANTITY = "NEW_CALL_QUANTITY";// 新来电数量
	private static final String NEW_VISITORS_ARRIVE = "NEW_VISITORS_ARRIVE";

	// Settings配置
	private final static String NO_WIFI_AUTO_START_VISUAL_INTERCOME = "NO_WIFI_AUTO_START_VISUAL_INTERCOME";// 非WIFI环境下是否自动启动可视对讲
	private final static String VISITOR_NAME = "VISITOR_NAME";// 访客姓名
	private final static String VISITOR_PLATE = "VISITOR_PLATE";// 访客车牌号

	private static final String SAVE_LOG_FILES = "SAVE_LOG_FILES";// 保存log文件
	private static final String PRINT_LOG = "PRINT_LOG";// 打印log
	private final static String AUTO_TALKBACK = "AUTO_TALKBACK";// 自动开启对讲
	private final static String UNLOCK_OPTION = "unlock_option";// 开锁选项

	private final static String IPPBX_STARTID = "IPPBX_STARTID";// IPPBX呼叫记录getID（）

	// 设备安防状态
	private final static String SECURITY_EQIUPMENT_STATE = "security_equipment_state";
	
	// 华为token
	private final static String HW_TOKEN = "hw_token";

	//APP下载地址
	private final static String APP_DOWNLOAD_URL = "APP_DOWNLOAD_URL";

	// 推送方式统计
	private static final String PUSH_MODE_JPUSH = "push_mode_jpush";
	private static final String PUSH_MODE_HUAWEI = "push_mode_huawei";
	private static final String PUSH_MODE_XIAOMI = "push_mode_xiaomi";
	private static final String PUSH_MODE_MEIZU = "push_mode_meizu";
	private static final String PUSH_MODE_SYSTEM_NOTIFY = "push_mode_system_notify";
	private static final String PUSH_MODE_INTERCOM = "push_mode_intercom";

	// 呼叫、监视、开锁统计
	private static final String CALL = "call";
	private static final String CALL_PICK_UP = "call_pick_up";
	private static final String CALL_PICK_UP_SUCCESS = "call_pick_up_success";
	private static final String CALL_UNLOCK = "call_unlock";
	private static final String CALL_UNLOCK_SUCCESS = "call_unlock_success";
	private static final String MONITOR = "monitor";
	private static final String MONITOR_SUCCESS = "monitor_success";
	private static final String MONITOR_PICK_UP = "monitor_pick_up";
	private static final String MONITOR_PICK_UP_SUCCESS = "monitor_pick_up_success";
	private static final String MONITOR_UNLOCK = "monitor_unlock";
	private static final String MONITOR_UNLOCK_SUCCESS = "monitor_unlock_success";
	private static final String REMOTE_UNLOCK = "remote_unlock";
	private static final String REMOTE_UNLOCK_SUCCESS = "remote_unlock_success";

	// 传输方式统计
	private static final String TRANSLATION_MODE_P2P = "translation_mode_p2p";
	private static final String TRANSLATION_MODE_RLY = "translation_mode_rly";
	private static final String TRANSLATION_MODE_LAN = "translation_mode_lan";
	private static final String TRANSLATION_MODE_UNKNOWN = "translation_mode_unknown";

	// 是否统计成功率
	private static final String IS_RATE_STATISTICS = "is_rate_statistics";
	private static final String IS_RATE_STATISTICS_FULL = "is_rate_statistics_full";

	// APP呼叫管理机统计
	private static final String APP_CALL_MANAGER = "app_call_manager";
	private static final String APP_CALL_MANAGER_SUCCEED = "app_call_manager_succeed";
	private static final String APP_CALL_MANAGER_ANSWER = "app_call_manager_answer";

	/**
	 * One editor is shared by every setter, so a commit writes all puts still pending on it,
	 * including ones made by another thread between its put and commit.
	 */
	private static SharedPreferences.Editor mEditor;
	private static SharedPreferences mPrefs;

	/**
	 * 初始化配置文件
	 * @param context
	 * @param prefsName 配置文件名
	 */
	public static void init(Context context, String prefsName) {
		mPrefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		mEditor = mPrefs.edit();
	}

	/**
	 * 删除系统数据文件，不清空配置项
	 */
	public static void delPrefsSysFile() {
		// Deletes only the file at this fixed path and only if it exists. Values already loaded in
		// mPrefs stay readable until the process restarts.
		String path = TelvozoConst.PKG_DATA_DIR + "/shared_prefs/prefs.xml";
		File file = new File(path);
		if (file.exists()) file.delete();
	}
	
	/**
	 * 清空系统数据
	 */
	public static void clearPrefsSysData() {
		// Does nothing before init(). After it, this removes every key, including the per-house
		// and per-user keys, the account list and all statistics counters.
		if (mEditor != null) mEditor.clear().commit();
	}
	
	/**
	 * 提交配置信息
	 */
	private static void editCommit(Object value){
		// Writes synchronously with commit(), so each setter blocks its thread until the file is
		// written and the value is readable at once from mPrefs.
		mEditor.commit();
	}

	// 获取版本号
	public static String getVersion() {
		return mPrefs.getString(VER, "");
	}

	// 记录版本号
	public static void setVersion(final String version) {
		mEditor.putString(VER, version);
		editCommit(version);
	}

	// 记录是否是第一次启动App
	public static void setIsFirstRun(final boolean isFirstRun) {
		mEditor.putBoolean(ISFIRSTRUN, isFirstRun);
		editCommit(isFirstRun);
	}

	// 获取是否是第一次启动App
	// 默认返回true
	public static boolean getIsFirstRun() {
		// Defaults to true, so a fresh install or cleared prefs counts as a first run until false
		// is stored.
		return mPrefs.getBoolean(ISFIRSTRUN, true);
	}

	// 获取服务器地址
	public static String getNormalServerHost() {
		// Used until setNormalServerHost() stores a host. An empty stored string is returned as
		// is, not replaced by this default.
		return mPrefs.getString(NORMAL_SERVER_HOST, "rd.iot.example");
	}

	public static void setNormalServerHost(String host) {
		mEditor.putString(NORMAL_SERVER_HOST, host);
		editCommit(host);
	}

	// 获取端口
	public static int getNormalServerTcpPort() {
		// Used only while no port has been stored for this key.
		return mPrefs.getInt(NORMAL_SERVER_TCP_PORT, 17733);
	}

	public static void setNormalServerTcpPort(int port) {
		mEditor.putInt(NORMAL_SERVER_TCP_PORT, port);
		editCommit(port);
	}

	// 获取端口
	public static int getNormalServerHttpPort() {
		return mPrefs.getInt(NORMAL_SERVER_HTTP_PORT, 443);
	}

	public static void setNormalServerHttpPort(int port) {
		mEditor.putInt(NORMAL_SERVER_HTTP_PORT, port);
		editCommit(port);
	}

	public static String getSipServerHost() {
		return mPrefs.getString(SIP_SERVER_HOST, "");
	}

	public static void setSipServerHost(String host) {
		mEditor.putString(SIP_SERVER_HOST, host);
		editCommit(host);
	}

	public static int getReloginInteval() {
		return mPrefs.getInt(RELOGIN_INTEVAL, 20);
	}

	/**
	 * Stores the given value as the relogin interval. The getter reads
	 * 20 until a value is stored.
	 */
	public static void setReloginInteval(int minutes) {
		mEditor.putInt(RELOGIN_INTEVAL, minutes);
		editCommit(minutes);
	}

	public static void setUnlockOption(int unlockOption) {
		mEditor.putInt(UNLOCK_OPTION, unlockOption);
		editCommit(unlockOption);
	}

	public static int getUnlockOption() {
		return mPrefs.getInt(UNLOCK_OPTION, 0);
	}

	// 是否是第一次从二维码进入
	private static final String FIRST_ENTRY_QR = "first_entry_qr";

	/**
	 * Setting false marks the QR entry as seen. This key is shared by all users and houses.
	 */
	public static void setIsFirstEntryQr(boolean isFirstEntryQr) {
		mEditor.putBoolean(FIRST_ENTRY_QR, isFirstEntryQr);
		editCommit(isFirstEntryQr);
	}

	/**
	 * Defaults to true until false is stored. clearPrefsSysData() makes it true again.
	 */
	public static boolean getIsFirstEntryQr() {
		return mPrefs.getBoolean(FIRST_ENTRY_QR, true);
	}

	// 是否是第一次从蓝牙进入
	private static final String FIRST_ENTRY_BT = "first_entry_bt";

	public static void setIsFirstEntryBt(boolean isFirstEntryBt) {
		mEditor.putBoolean(FIRST_ENTRY_BT, isFirstEntryBt);
		editCommit(isFirstEntryBt);
	}

	public static boolean getIsFirstEntryBt() {
		return mPrefs.getBoolean(FIRST_ENTRY_BT, true);
	}

	// 是否是第一次从远程开锁进入
	private static final String FIRST_ENTRY_RE = "first_entry_re";

	public static void setIsFirstEntryRe(boolean isFirstEntryRe) {
		mEditor.putBoolean(FIRST_ENTRY_RE, isFirstEntryRe);
		editCommit(isFirstEntryRe);
	}

	public static boolean getIsFirstEntryRe() {
		return mPrefs.getBoolean(FIRST_ENTRY_RE, true);
	}

	// 状态栏高度
	private static final String STATUS_BAR_HEIGHT = "statusBarHeight";

	public static void setStatusBarHeight(int height) {
		mEditor.putInt(STATUS_BAR_HEIGHT, height);
		editCommit(height);
	}

	public static int getStatusBarHeight() {
		// Default used until a measured height is stored.
		return mPrefs.getInt(STATUS_BAR_HEIGHT, 50);
	}

	// actionBar高度
	private static final String ACTION_BAR_HEIGHT = "actionBarHeight";

	public static void setActionBarHeight(int height) {
		mEditor.putInt(ACTION_BAR_HEIGHT, height);
		editCommit(height);
	}

	public static int getActionBarHeight() {
		return mPrefs.getInt(ACTION_BAR_HEIGHT, 50);
	}

	// 记录新物业消息的数量
	public static void setNewPropertyMessageQuantity(int quantity) {
		// The key has the current house key appended, so each house keeps its own count. Example:
		// house key 12 stores under "NEW_PROPERTY_MESSAGE_QUANTITY12". After a house switch the
		// getter reads that house's value, not the last one set.
		mEditor.putInt(NEW_PROPERTY_MESSAGE_QUANTITY + HouseDao.getInstance().getHouseKey(), quantity);
		editCommit(quantity);
	}

	// 获取新物业消息的数量
	// 默认返回0
	public static int getNewPropertyMessageQuantity() {
		// Reads under the same house-suffixed key the setter writes. The default 0 covers a house
		// with no stored count.
		return mPrefs.getInt(NEW_PROPERTY_MESSAGE_QUANTITY + HouseDao.getInstance().getHouseKey(), 0);
	}

	// 记录未浏览的警报记录的数量
	public static void setUnreadAlarmRecordQuantity(int quantity) {
		mEditor.putInt(UNREAD_ALARM_RECORD_QUANTITY + HouseDao.getInstance().getHouseKey(), quantity);
		editCommit(quantity);
	}

	// 获取未浏览的警报记录的数量
	// 默认返回0
	public static int getUnreadAlarmRecordQuantity() {
		return mPrefs.getInt(UNREAD_ALARM_RECORD_QUANTITY + HouseDao.getInstance().getHouseKey(), 0);
	}

	// 记录未接来电的数量
	public static void setNewCallQuantity(int quantity) {
		mEditor.putInt(NEW_CALL_QUANTITY + HouseDao.getInstance().getHouseKey(), quantity);
		editCommit(quantity);
	}

	// 获取来电数量
	// 默认返回0
	public static int getNewCallQuantity() {
		return mPrefs.getInt(NEW_CALL_QUANTITY + HouseDao.getInstance().getHouseKey(), 0);
	}

	// 记录访客到来
	public static void setNewVisitorsArrive(boolean newVisitorsArrive) {
		mEditor.putBoolean(NEW_VISITORS_ARRIVE + HouseDao.getInstance().getHouseKey(), newVisitorsArrive);
		editCommit(newVisitorsArrive);
	}

	// 获取访客到来
	// 默认返回false
	public static boolean getNewVisitorsArrive() {
		// Defaults to false for a house that has never stored a visitor arrival.
		return mPrefs.getBoolean(NEW_VISITORS_ARRIVE + HouseDao.getInstance().getHouseKey(), false);
	}

	// 记录非WIFI环境下是否自动启动可视对讲
	public static void setNoWifiAutoStartVisualIntercome(boolean autoStart) {
		// The key has the current username appended, so each account on the device keeps its own
		// setting. An account that never set it reads the default true.
		mEditor.putBoolean(NO_WIFI_AUTO_START_VISUAL_INTERCOME + User.getInstance().getUsername(), autoStart);
		editCommit(autoStart);
	}

	// 获取非WIFI环境下是否自动启动可视对讲
	// 默认返回true
	public static boolean getNoWifiAutoStartVisualIntercome() {
		return mPrefs.getBoolean(NO_WIFI_AUTO_START_VISUAL_INTERCOME + User.getInstance().getUsername(), true);
	}

	// 记录访客姓名
	public static void setVisitorName(String name) {
		// Stored per username, like the intercom setting above, so another account on the device
		// does not see this visitor name.
		mEditor.putString(VISITOR_NAME + User.getInstance().getUsername(), name);
		editCommit(name);
	}

	// 获取访客姓名
	public static String getVisitorName() {
		return mPrefs.getString(VISITOR_NAME + User.getInstance().getUsername(), "");
	}

	// 记录访客车牌号
	public static void setVisitorPlate(String plate) {
		mEditor.putString(VISITOR_PLATE + User.getInstance().getUsername(), plate);
		editCommit(plate);
	}

	// 获取访客车牌号
	public static String getVisitorPlate() {
		return mPrefs.getString(VISITOR_PLATE + User.getInstance().getUsername(), "");
	}

	// 记录是否保存log文件
	public static void setSaveLogFiles(boolean save) {
		mEditor.putBoolean(SAVE_LOG_FILES, save);
		editCommit(save);
	}

	// 获取是否保存log文件
	// 默认返回false
	public static boolean getSaveLogFiles() {
		return mPrefs.getBoolean(SAVE_LOG_FILES, false);
	}

	// 记录是否打印log
	public static void setPrintLog(boolean print) {
		mEditor.putBoolean(PRINT_LOG, print);
		editCommit(print);
	}

	// 获取是否打印log
	// 默认返回false
	public static boolean getPrintLog() {
		return mPrefs.getBoolean(PRINT_LOG, false);
	}

	// 记录自动开启对讲状态
	public static void setAutoTalkback(boolean autoTalkback) {
		mEditor.putBoolean(AUTO_TALKBACK, autoTalkback);
		editCommit(autoTalkback);
	}

	// 获取自动开启对讲状态
	public static boolean getAutoTalkback() {
		return mPrefs.getBoolean(AUTO_TALKBACK, false);
	}

	// 记录IPPBX呼叫记录起始ID
	public static void setIPPBXStartId(long startId) {
		// Stored per house key. A house that has never stored an ID reads 0.
		mEditor.putLong(IPPBX_STARTID + HouseDao.getInstance().getHouseKey(), startId);
		editCommit(startId);
	}

	// 获取IPPBX呼叫记录起始ID
	public static long getIPPBXStartId() {
		return mPrefs.getLong(IPPBX_STARTID + HouseDao.getInstance().getHouseKey(), 0);
	}

	// 记录账号列表
	public static void setAccountList() {
		String username = User.getInstance().getUsername();
		// Read before the current name is written. A duplicate of the current name is removed
		// before it is inserted at index 0.
		List<String> usernameList = getAccountList();
		usernameList.remove(username);
		usernameList.add(0, username);// 将登录的账号排在首位
		if(usernameList.size() > 4){
			// The view is serialized on the next line, so the full list behind it is never stored.
			usernameList = usernameList.subList(0, 4);
		}
		String serializedUsernameList = JSON.toJSONString(usernameList);
		mEditor.putString(ACCOUNT_LIST, serializedUsernameList);
		editCommit(serializedUsernameList);
	}

	// 记录账号列表
	public static void setAccountList(List<String> usernameList) {
		// Stores the given list as is. Unlike setAccountList(), it neither caps it at four entries
		// nor reorders it.
		String serializedUsernameList = JSON.toJSONString(usernameList);
		mEditor.putString(ACCOUNT_LIST, serializedUsernameList);
		editCommit(serializedUsernameList);
	}

	// 获取账号列表
	public static List<String> getAccountList() {
		// Returns a new, modifiable list when nothing is stored yet, so setAccountList() can
		// remove and insert without a null check.
		String serializedUsernameList = mPrefs.getString(ACCOUNT_LIST, "");
		List<String> usernameList;
		if(!TextUtils.isEmpty(serializedUsernameList)) {
			usernameList = JSON.parseArray(serializedUsernameList, String.class);
		} else {
			usernameList = new ArrayList<>();
		}
		return usernameList;
	}

	// 记录,华为token
	public static void setHwToken(String token) {
		mEditor.putString(HW_TOKEN, token);
		editCommit(token);
	}
	
	// 获取华为token
	public static String getHwToken() {
		return mPrefs.getString(HW_TOKEN, "");
	}

	// 记录设备安防状态
	public static void setSecurityEqiupmentState(int state) {
		mEditor.putInt(SECURITY_EQIUPMENT_STATE, state);
		editCommit(state);
	}
	
	// 获取设备安防状态
	public static int getSecurityEqiupmentState() {
		// Returns -1 when no state was ever stored, so callers can tell "never set" from any
		// stored state.
		return mPrefs.getInt(SECURITY_EQIUPMENT_STATE, -1);
	}

	// 记录APP下载地址
	public static void setAppDownloadUrl(String url) {
		mEditor.putString(APP_DOWNLOAD_URL, url);
		editCommit(url);
	}

	// 获取APP下载地址
	public static String getAppDownloadUrl() {
		// Returned only until setAppDownloadUrl() stores a URL.
		return mPrefs.getString(APP_DOWNLOAD_URL, "http://rd.iot.example/rest/appVersion/downloadPage?projectNo=Inc-1801");
	}

	// 极光推送次数
	public static int getPushModeJpushCount() {
		return mPrefs.getInt(PUSH_MODE_JPUSH, 0);
	}

	public static void setPushModeJpushCount(int count) {
		mEditor.putInt(PUSH_MODE_JPUSH, count);
		editCommit(count);
	}

	// 华为推送次数
	public static int getPushModeHuaweiCount() {
		return mPrefs.getInt(PUSH_MODE_HUAWEI, 0);
	}

	public static void setPushModeHuaweiCount(int count) {
		mEditor.putInt(PUSH_MODE_HUAWEI, count);
		editCommit(count);
	}

	// 小米推送次数
	public static int getPushModeXiaomiCount() {
		return mPrefs.getInt(PUSH_MODE_XIAOMI, 0);
	}

	public static void setPushModeXioamiCount(int count) {
		mEditor.putInt(PUSH_MODE_XIAOMI, count);
		editCommit(count);
	}

	// 魅族推送次数
	public static int getPushModeMeizuCount() {
		return mPrefs.getInt(PUSH_MODE_MEIZU, 0);
	}

	public static void setPushModeMeizuCount(int count) {
		mEditor.putInt(PUSH_MODE_MEIZU, count);
		editCommit(count);
	}

	// 系统通知次数
	public static int getPushModeSystemNotifyCount() {
		return mPrefs.getInt(PUSH_MODE_SYSTEM_NOTIFY, 0);
	}

	public static void setPushModeSystemNotifyCount(int count) {
		mEditor.putInt(PUSH_MODE_SYSTEM_NOTIFY, count);
		editCommit(count);
	}

	// 呼叫次数
	public static int getCallCount() {
		return mPrefs.getInt(CALL, 0);
	}

	/**
	 * Statistics setters store an absolute count, not an increment. Adding one takes a get
	 * followed by a set, and two threads doing this together can lose a count.
	 */
	public static void setCallCount(int count) {
		mEditor.putInt(CALL, count);
		editCommit(count);
	}

	// 监视接听成功次数
	public static int getMonitorPickUpSuccessCount() {
		return mPrefs.getInt(MONITOR_PICK_UP_SUCCESS, 0);
	}

	public static void setMonitorPickUpSuccessCount(int count) {
		mEditor.putInt(MONITOR_PICK_UP_SUCCESS, count);
		editCommit(count);
	}

	// 监视接听次数
	public static int getMonitorPickUpCount() {
		return mPrefs.getInt(MONITOR_PICK_UP, 0);
	}

	public static void setMonitorPickUpCount(int count) {
		mEditor.putInt(MONITOR_PICK_UP, count);
		editCommit(count);
	}

	// 监视成功次数
	public static int getMonitorSuccessCount() {
		return mPrefs.getInt(MONITOR_SUCCESS, 0);
	}

	public static void setMonitorSuccessCount(int count) {
		mEditor.putInt(MONITOR_SUCCESS, count);
		editCommit(count);
	}

	// 监视次数
	public static int getMonitorCount() {
		return mPrefs.getInt(MONITOR, 0);
	}

	public static void setMonitorCount(int count) {
		mEditor.putInt(MONITOR, count);
		editCommit(count);
	}

	// 呼叫接听成功次数
	public static int getCallPickUpSuccessCount() {
		return mPrefs.getInt(CALL_PICK_UP_SUCCESS, 0);
	}

	public static void setCallPickUpSuccessCount(int count) {
		mEditor.putInt(CALL_PICK_UP_SUCCESS, count);
		editCommit(count);
	}

	// 呼叫接听次数
	public static int getCallPickUpCount() {
		return mPrefs.getInt(CALL_PICK_UP, 0);
	}

	public static void setCallPickUpCount(int count) {
		mEditor.putInt(CALL_PICK_UP, count);
		editCommit(count);
	}

	// 远程开锁成功次数
	public static int getRemoteUnlockSuccessCount() {
		return mPrefs.getInt(REMOTE_UNLOCK_SUCCESS, 0);
	}

	public static void setRemoteUnlockSuccessCount(int count) {
		mEditor.putInt(REMOTE_UNLOCK_SUCCESS, count);
		editCommit(count);
	}

	// 远程开锁次数
	public static int getRemoteUnlockCount() {
		return mPrefs.getInt(REMOTE_UNLOCK, 0);
	}

	public static void setRemoteUnlockCount(int count) {
		mEditor.putInt(REMOTE_UNLOCK, count);
		editCommit(count);
	}

	// 呼叫开锁成功次数
	public static int getCallUnlockSuccessCount() {
		return mPrefs.getInt(CALL_UNLOCK_SUCCESS, 0);
	}

	public static void setCallUnlockSuccessCount(int count) {
		mEditor.putInt(CALL_UNLOCK_SUCCESS, count);
		editCommit(count);
	}

	// 呼叫开锁次数
	public static int getCallUnlockCount() {
		return mPrefs.getInt(CALL_UNLOCK, 0);
	}

	public static void setCallUnlockCount(int count) {
		mEditor.putInt(CALL_UNLOCK, count);
		editCommit(count);
	}

	// 监视开锁成功次数
	public static int getMonitorUnlockSuccessCount() {
		return mPrefs.getInt(MONITOR_UNLOCK_SUCCESS, 0);
	}

	public static void setMonitorUnlockSuccessCount(int count) {
		mEditor.putInt(MONITOR_UNLOCK_SUCCESS, count);
		editCommit(count);
	}

	// 监视开锁次数
	public static int getMonitorUnlockCount() {
		return mPrefs.getInt(MONITOR_UNLOCK, 0);
	}

	public static void setMonitorUnlockCount(int count) {
		mEditor.putInt(MONITOR_UNLOCK, count);
		editCommit(count);
	}

	// 对讲推送次数
	public static int getPushModeIntercomCount() {
		return mPrefs.getInt(PUSH_MODE_INTERCOM, 0);
	}

	public static void setPushModeIntercomCount(int count) {
		mEditor.putInt(PUSH_MODE_INTERCOM, count);
		editCommit(count);
	}

	// P2P传输次数
	public static int getTranslationModeP2pCount() {
		return mPrefs.getInt(TRANSLATION_MODE_P2P, 0);
	}

	public static void setTranslationModeP2pCount(int count) {
		mEditor.putInt(TRANSLATION_MODE_P2P, count);
		editCommit(count);
	}

	// 中继传输次数
	public static int getTranslationModeRlyCount() {
		return mPrefs.getInt(TRANSLATION_MODE_RLY, 0);
	}

	public static void setTranslationModeRlyCount(int count) {
		mEditor.putInt(TRANSLATION_MODE_RLY, count);
		editCommit(count);
	}

	// 局域网传输次数
	public static int getTranslationModeLanCount() {
		return mPrefs.getInt(TRANSLATION_MODE_LAN, 0);
	}

	public static void setTranslationModeLanCount(int count) {
		mEditor.putInt(TRANSLATION_MODE_LAN, count);
		editCommit(count);
	}

	// 未知传输方式次数
	public static int getTranslationModeUnknownCount() {
		return mPrefs.getInt(TRANSLATION_MODE_UNKNOWN, 0);
	}

	public static void setTranslationModeUnknownCount(int count) {
		mEditor.putInt(TRANSLATION_MODE_UNKNOWN, count);
		editCommit(count);
	}

	// 记录是否统计成功率
	public static void setIsRateStatistics(boolean isRateStatistics) {
		mEditor.putBoolean(IS_RATE_STATISTICS, isRateStatistics);
		editCommit(isRateStatistics);
	}

	// 默认返回false
	public static boolean getIsRateStatistics() {
		// Defaults to false, so success-rate statistics stay off until enabled.
		return mPrefs.getBoolean(IS_RATE_STATISTICS, false);
	}

	public static void setIsRateStatisticsFull(boolean isRateStatisticsFull) {
		mEditor.putBoolean(IS_RATE_STATISTICS_FULL, isRateStatisticsFull);
		editCommit(isRateStatisticsFull);
	}

	// 默认返回false
	public static boolean getIsRateStatisticsFull() {
		return mPrefs.getBoolean(IS_RATE_STATISTICS_FULL, false);
	}

	// APP呼叫管理机次数
	public static void setAppCallManager(int count) {
		mEditor.putInt(APP_CALL_MANAGER, count);
		editCommit(count);
	}

	public static int getAppCallManager() {
		return mPrefs.getInt(APP_CALL_MANAGER, 0);
	}

	// APP呼叫管理机成功次数
	public static void setAppCallManagerSucceed(int count) {
		mEditor.putInt(APP_CALL_MANAGER_SUCCEED, count);
		editCommit(count);
	}

	public static int getAppCallManagerSucceed() {
		return mPrefs.getInt(APP_CALL_MANAGER_SUCCEED, 0);
	}

	// APP呼叫管理机接听次数
	public static void setAppCallManagerAnswer(int count) {
		mEditor.putInt(APP_CALL_MANAGER_ANSWER, count);
		editCommit(count);
	}

	public static int getAppCallManagerAnswer() {
		return mPrefs.getInt(APP_CALL_MANAGER_ANSWER, 0);
	}
}
