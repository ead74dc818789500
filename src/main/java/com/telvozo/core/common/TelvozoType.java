/*
 * Holds the constant sets shared across the app's modules, grouped in nested interfaces so callers
 * write TelvozoType.Group.NAME. Interface fields are implicitly public static final, and the int,
 * byte and String ones are compile-time constants that javac copies into each calling class, so
 * changing a value needs those callers rebuilt. The byte[] fields in ProtocolCmd are not inlined:
 * all users share one array each, so their elements must be treated as read-only. Some groups
 * reuse values across names: ProtocolOperateType gives 0x01 to several operations,
 * DeviceFuncState's combined states are separate codes rather than OR-ed bits (0x01 | 0x11 is
 * 0x11, not YDJ_ON_PLUS_SH_ON's 0x21), and TimeLength puts values like 30 beside 30000 without
 * naming units.
 */
package com.telvozo.core.common;

/**
 * 所有业务模块通用的type抽离到此类
 */

public class TelvozoType {

    /**
     * app类型
     */
    public interface AppType {

        /**
         * App types run from 0 to 2 with no gap. INTER_COM is 0, the default of an int field that
         * was never assigned, so an unset app type reads as INTER_COM.
         */
        int INTER_COM = 0;

        int WHSMART_HOME = 1;

        int SMART_HOME = 2;
    }

    /**
     * 机器类型
     */
    public interface MachineType {
        /**
         * 分机
         */
        int EXTENSION = 1;

        /**
         * 主机
         */
        int HOST = 4;
    }

    /**
     * 设备类型
     */
    public interface DeviceType {
        /**
         * 服务器
         */
        String SERVER = "0000";

        /**
         * APP
         */
        String APP = "0001";

        /**
         * 分机
         */
        String EXTENSTION = "0101";

        /**
         * 主机
         */
        String HOST = "0102";

        /**
         * Device codes are four-digit strings compared as text, so matching must use equals. WALL
         * ("0103") shares the 01 prefix with EXTENSTION and HOST, while GATEWAY1 and GATEWAY2
         * share 02.
         */
        String WALL = "0103";

        /**
         * 网关
         */
        String GATEWAY1 = "0201";
        /**
         * 网关
         */
        String GATEWAY2 = "0202";

        /**
         * SUPERVISOR is the only code starting with 03. The codes are not contiguous (0000, 0001,
         * 0101 to 0103, 0201, 0202, 0306), so they cannot be produced by counting.
         */
        String SUPERVISOR = "0306";

    }


    /**
     * sdk类型
     */
    public interface CallSDKType {

        /**
         * 无
         */
        int NONE = 0;

        /**
         * SIP
         */
        int SIP = 1;

        /**
         * WiFi
         */
        int WIFI = 2;

        /**
         * TCP LAN
         */
        int LAN = 3;

        /**
         * TCP
         */
        int DONG = 4;
    }

    /**
     * 通话类型
     */
    public interface CallType {
        /**
         * 接听自己手机
         */
        int PICK_UP_SELF = 0;

        /**
         * 自己手机挂机
         */
        int HANG_UP_SELF = 1;

        /**
         * 接听别人手机
         */
        int PICK_UP_OTHER_PHONE = 2;

        /**
         * 别人手机挂机
         */
        int HANG_UP_OTHER_PHONE = 3;

        /**
         * 接听对应设备的通话
         */
        int PICK_UP_DEVICE = 4;

        /**
         * 无人接听
         */
        int PICK_UP_NOBODY = 5;
    }

    /**
     * 登录类型
     */
    public interface LoginType {
        /**
         * 登录
         */
        int LOGIN = 1;

        /**
         * 登出
         */
        int LOGOUT = 2;
    }


    /**
     * 功能权限
     */
    public interface FunctionalAuthority {

        /**
         * 公共
         */
        String Public = "Public";

        /**
         * 监控
         */
        String Monitor = "Monitor";

        /**
         * 通用消息
         */
        String CommonMessage = "CommonMessage";

        /**
         * 预约访客
         */
        String Visitor = "Visitor";

        /**
         * 预约访客人脸
         */
        String VisitorFace = "VisitorFace";

        /**
         * 车牌模块
         */
        String VisitorPark = "VisitorPark";

        /**
         * 报修
         */
        String Repair = "Repair";

        /**
         * 呼梯
         */
        String CallElevator = "CallElevator";

        /**
         * 报警
         */
        String Alarm = "Alarm";

        /**
         * 反馈中心
         */
        String Feedback = "Feedback";

        /**
         * 缴费
         */
        String Fee = "Fee";

        /**
         * 锁车
         */
        String IQLockCar = "IQLockCar";
    }


    /**
     * 实体类映射关键字对应
     */
    public interface TransmitData {
        /**
         * Keys match case-sensitively, so "Resolution" with a capital R and "isFromLogin" in camel
         * case must be spelled exactly this way by both the writer and the reader of the mapped
         * data.
         */
        String RESOLUTION = "Resolution";
        String ISFROMLOGIN = "isFromLogin";
        /**
         * SUCCESS is lowercase "success", unlike ActionType.LOGIN_SUCCESS, whose value is
         * uppercase; the two are not interchangeable.
         */
        String SUCCESS = "success";
    }

    /**
     * Intent附加数据关键字
     */
    public interface ExtraKey {
        /**
         * Extra keys are lowercase snake case. An Intent lookup with any other spelling gets the
         * getter's default value instead of the stored one.
         */
        String IPC_DEVICE_ID = "ipc_device_id";
        /**
         * The type of the value stored under this key is not fixed here, so writer and reader must
         * agree on it; an Intent getter of another type does not return the stored value.
         */
        String QR_SCAN_TYPE = "qr_scan_type";
    }

    /**
     * http接口关键字对应
     */
    public interface UrlKey {

        //登录
        String login = "login";

        //退出登录
        String logout = "logout";

        //重置密码
        String resetPwd = "resetPwd";

        //注册
        String register = "register";

        //修改密码
        String modifyPwd = "modifyPwd";

        //设置推送Token
        String setToken = "setToken";

        //透传通道
        String passThrough = "passThrough";

        //获取授权信息
        String auth = "auth";

        //获取创建视频时所需信息
        String getCommPermission = "getCommPermission";

        //获取短信验证码
        String retrieveSmsVerifyCode = "smsVerifyCode";

        //校验短信验证码
        String validateSmsVerifyCode = "validateSmsVerifyCode";

        //获取室内机列表
        String getRoomPhoneList = "getRoomPhoneList";

        //同步室内机数据
        String syncRoomPhone = "syncRoomPhone";

        //获取可通话列表
        String getCallBook = "getCallBook";

        //修改可通话列表
        String updateCallable = "updateCallable";

        //修改可通话列表
        String updateCallable_mainframe = "updateCallable_mainframe";

        //视频抓拍列表
        String getWatchList = "getWatchList";

        //获取密码修改页面URL
        String getPageUrl = "getPageUrl";

        //获取房间设备列表
        String deviceList = "deviceList";

        //获取厂商终端列表
        String getTerminals = "getTerminals";

        //删除小区成员
        String deleteMember = "deleteMember";

        //保存小区成员信息
        String saveMember = "saveMember";

        //取消授权
        String cancelAuth = "cancelAuth";

        //房间成员
        String getRoomMembers = "getRoomMembers";

        //获取最新版本号
        String getLatestVersionNo = "getLatestVersionNo";

        // 获取设备状态列表 - 分机
        String manageDeviceList = "manageDeviceList";

        //下载文件
        String download = "download";

        // 获取实名认证以及更新信息 - 首页
        String updateApp = "updateApp";

        // 上传出入记录
        String intercom_record_list = "intercom_record_list";

        // 删除出入记录
        String delete_intercom_record = "delete_intercom_record";

        // 上传图片
        String upload_photo = "upload_photo";

        // 删除图片
        String delete_photo = "delete_photo";
    }

    /**
     * Every action string here is distinct, so one string picks one action. A value does not
     * always echo its field name: GET_ALARM_DEFENSE_AREAS holds "GET_ALARM_DEFENSE_LIST",
     * REPAIR_RESULT_FEEDBACK holds a different text, and several values are camel case. Refer to
     * the field, never to a literal copied from its name.
     */
    public interface ActionType {

        //登陆成功回调
        String TCP_LOGIN_SUCCESS = "TCP_LOGIN_SUCCESS";
        //登录成功接口回调
        String LOGIN_SUCCESS = "LOGIN_SUCCESS";
        //监听室内机变化
        String VIDEO_MONITOR_CHANGED = "videoMonitorChanged";
        //拨打和应答状态变化
        String CALL_RECORD_CHANGED = "callRecordChanged";
        //账户家庭变动
        String HOUSE_CHANGED = "houseChanged";
        //账户家庭成员变动
        String FAMILY_CHANGE = "FAMILY_CHANGE";
        //接口文档上的Http中的登陆接口回调
        String HTTP_LOGON_RETURN = "httpLogonReturn";
        //TCP LAN局域网登陆回调
        String TCP_LAN_LOGON_RETURN = "tcpLanLogonReturn";
        //消息中心界面更多消息回调
        String MORE = "MORE";
        //获取所有参数回调
        String REFRESH_MANAGER = "REFRESH_MANAGER";
        //更新声音播放权限回调
        String HW_REFRESH_TALKBACK_TO_PHONE_SET = "HW_REFRESH_TALKBACK_TO_PHONE_SET";
        //透传信息回调
        String MESSAGE = "MESSAGE";
        // 更新talk back to phone 红点状况
        String REFRESH_TALKBACK_TO_PHONE_SET = "REFRESH_TALKBACK_TO_PHONE_SET";
        //来电了
        String NEW_CALL = "NEW_CALL";
        //刷新社区公告
        String REFRESH_ANNOUNCEMENT = "REFRESH_ANNOUNCEMENT";

        //远程开锁
        String REMOTE_UNLOCK = "REMOTE_UNLOCK";
        //获取远程开锁记录
        String REMOTE_UNLOCK_LIST = "REMOTE_UNLOCK_LIST";


        //获取报修记录列表
        String GET_REPAIR_RECORD_LIST = "GET_REPAIR_RECORD_LIST";
        //添加报修记录
        String ADD_REPAIR_RECORD_LIST = "ADD_REPAIR_RECORD_LIST";
        //呼梯
        String CALL_LIFT = "CALL_LIFT";

        //设置报警防区
        String SET_ALARM_DEFENSE = "SET_ALARM_DEFENSE";

        //获取报警防区
        String GET_ALARM_DEFENSE_AREAS = "GET_ALARM_DEFENSE_LIST";

        //获取报警记录详情
        String GET_ALARM_RECORD_DETAILS = "GET_ALARM_RECORD_DETAILS";

        //收到新的报警推送消息
        String NEW_ALARM_RECORD = "NEW_ALARM_RECORD";

        //报警记录发生变化
        String ALARM_RECORD_CHANGED = "alarmRecordChanged";

        //获取社区联系人
        String GET_CONTACTS = "GET_CONTACTS";

        //获取转接手机号
        String GET_TRANSFER_PHONE = "GET_TRANSFER_PHONE";

        //同步转接手机号
        String TRANSFER_PHONE_SYNC = "TRANSFER_PHONE_SYNC";

        //获取车辆列表
        String GET_CAR_INFO_LIST = "GET_CAR_INFO_LIST";

        //锁车解锁
        String CAR_LOCK_UNLOCK = "CAR_LOCK_UNLOCK";

        //获取维修接单信息
        String GET_REPAIR_HANDLE_RESULT = "GET_REPAIR_HANDLE_RESULT";

        //催单
        String NOTICE_HANDLE_REPAIR_RECORD = "NOTICE_HANDLE_REPAIR_RECORD";

        //消息中心已读未读状态改变
        //报警记录已读
        String ALARM_RECORD_READ = "ALARM_RECORD_READ";

        //获取意见反馈记录
        String GET_OPINION_RECORD_LIST = "GET_OPINION_RECORD_LIST";

        //添加意见反馈记录
        String ADD_OPINION_RECORD = "ADD_OPINION_RECORD";

        //获取报修记录详情
        String GET_REPAIR_RECORD_DETAILS = "GET_REPAIR_RECORD_DETAILS";

        //报修结果反馈
        String REPAIR_RESULT_FEEDBACK = "REPAIR_FEEDBACK_RESULT_1312312";

        //取消报修
        String CANCEL_REPAIR_RECORD = "CANCEL_REPAIR_RECORD";


        //收到新的物业推送消息
        String NEW_PROPERTY_MESSAGE = "NEW_PROPERTY_MESSAGE";

        //消息中心已读未读状态改变
        //物业消息已读
        String PROPERTY_MESSAGE_READ = "PROPERTY_MESSAGE_READ";

        // 访客到达
        String VISITORS_ARRIVE = "VISITORS_ARRIVE";
        // 公告
        String ANNOUNCEMENT = "ANNOUNCEMENT";

        /**
         * 添加访客
         */
        String ADD_VISITOR = "ADD_VISITOR";

        /**
         * 获取访客列表
         */
        String VISITOR_LIST = "VISITOR_LIST";

        /**
         * 访客预约登记成功
         */
        String VISITOR_BOOKING_REGISTRATION_SUCCESSFUL = "VISITOR_BOOKING_REGISTRATION_SUCCESSFUL";

        /**
         * 获取住户监控列表
         */
        String GET_RESIDENT_MONITOR_LIST = "GET_RESIDENT_MONITOR_LIST";

        /**
         * 开启住户监控
         */
        String RESIDENT_MONITOR_OPEN = "RESIDENT_MONITOR_OPEN";

        /**
         * 获取功能权限
         */
        String FUNCTIONAL_AUTHORITY = "FUNCTIONAL_AUTHORITY";

    }


    /**
     * 卡片相关
     */
    public interface CardType {

        /**
         * IC卡
         */
        int IC = 0;
        /**
         * ID卡
         */
        int ID = 1;
        /**
         * 身份证
         */
        int SFZ = 2;
        /**
         * 二维码
         */
        int QR = 3;

        /**
         * 人脸
         */
        int FACE = 4;

        /**
         * 指纹卡
         */
        int FINGERPRINT = 5;

        /**
         * 蓝牙卡
         */
        int BLUETOOTH = 6;

        /**
         * 3byte卡
         */
        int THREEBYTE = 16;
    }



    /**
     * 证件类型相关
     */
    public interface CredentialsType {

        /**
         * 身份证
         */
        byte ID = 0x00;
        /**
         * 护照
         */
        byte PASSPOR = 0x01;
        /**
         * 军官证
         */
        byte OFFICERS = 0x02;
        /**
         * 其他
         */
        byte OTHER = 0x10;
    }

    /**
     * 卡片使用类型
     */
    public interface CardUseType {

        /**
         * 家居卡
         */
        byte HOUSEHOLD = 0x01;

        /**
         * 物业卡
         */
        byte PROPERTY = 0x02;

        /**
         * 巡视卡
         */
        byte PATROL = 0x03;

        /**
         * 已失效卡
         */
        byte INVALID = 0x04;

        /**
         * 不存在卡
         */
        byte NOTEXIST = 0x05;

        /**
         * 异常
         */
        byte EXCEPTION = 0x06;
    }

    //二维码扫描类型
    public interface QrScanType {
        //添加房屋
        int ADD_HOUSE = 0;

        //添加设备 
        int ADD_DEVICE = 1;
    }


    /**
     * 设备功能状态
     */
    public interface DeviceFuncState {

        //全关闭
        int ALL_CLOSE = 0xff;

        //云对讲：关
        int YDJ_OFF = 0x00;
        //云对讲：开
        int YDJ_ON = 0x01;
        //云对讲：停用
        int YDJ_STOP = 0x02;

        //手动布防：关
        int SH_OFF = 0x10;
        //手动布防：开
        int SH_ON = 0x11;
        //手动布防：停用
        int SH_STOP = 0x12;

        //云对讲：关 + 手动布防：关
        int YDJ_OFF_PLUS_SH_OFF = 0x20;
        //云对讲：关 + 手动布防：停用
        int YDJ_OFF_PLUS_SH_STOP = 0x23;

        //云对讲：开 + 手动布防：开
        int YDJ_ON_PLUS_SH_ON = 0x21;
        //云对讲：开 + 手动布防：停用
        int YDJ_ON_PLUS_SH_STOP = 0x24;

        //云对讲：停用 + 手动布防：关
        int YDJ_STOP_PLUS_SH_OFF = 0x25;
        //云对讲：停用 + 手动布防：开
        int YDJ_STOP_PLUS_SH_ON = 0x26;
        //云对讲：停用 + 手动布防：停用
        int YDJ_STOP_PLUS_SH_STOP = 0x22;

    }

    /**
     * 权限类型
     */
    public interface Permission {
        /**
         * 云对讲
         */
        String CLOUD_CALL = "cloud_call";
        /**
         * 门禁
         */
        String DOOR_ENTRY = "door_entry";
        /**
         * 云停车
         */
        String CLOUD_PARK = "cloud_park";
        /**
         * 云监控
         */
        String CLOUD_MONITOR = "cloud_monitor";
    }

    /**
     * 首页菜单类型
     */
    public interface MenuType {
        /**
         * Menu ids run from 0 to 10 with no gaps or repeats, so they can serve as positions in an
         * 11-entry list. MORE is 7, not the last value.
         */
        int APPOINTMENT = 0;
        int OPEN_DOOR = 1;
        int CALLING_LANDING = 2;
        int COMMUNITY_FEEDBACK = 3;
        int REPORT_REPAIR = 4;
        int ALARM = 5;
        int LOCK_CAR = 6;
        int MORE = 7;
        int CLOUD_INTERCOM = 8;
        int PROPERTY_PAY_COST = 9;
        /**
         * MY_HOUSEKEEPER is the highest id, so a new entry would take 11 to keep the run unbroken.
         */
        int MY_HOUSEKEEPER = 10;
    }

    /**
     * 物业记录类型
     */
    public interface PropertyRecordType {
        /**
         * Record types run from 1 to 6, so 0, the default int, matches no record type.
         */
        int VISITOR_RESERVATION_RECORD = 1;
        int REPORT_FOR_REPAIR_RECORD = 2;
        int FEEDBACK_RECORD = 3;
        int ALARM_RECORD = 4;
        int COMMUNITY_ANNOUNCEMENT_RECORD = 5;
        int PROPERTY_MESSAGE_RECORD = 6;
    }

    // 协议数据指令
    public interface ProtocolCmd {
        /**
         * Each command is two bytes in a fixed order, and both bytes are needed to tell commands
         * apart. REPEAT_LOGIN {0x0C, 0x60} and REGIST_CARD {0x0C, 0x01} share the first byte, and
         * UNLOCK {0x0E, 0x01} and REMOTE_OPEN_LIST {0x66, 0x01} share the second. Arrays compare
         * by reference with ==, so matching a received pair needs Arrays.equals or a byte-by-byte
         * check.
         */
        byte[] HEARTBEAT = {0x04, 0x60};
        byte[] PUSH_MSG = {0x00, 0x63};
        byte[] APP_LOGON = {0x02, 0x60};
        /**
         * HEARTBEAT, APP_LOGON, BIND_EXTENDSION, BIND_DONG_EXTENDSION, UNBIND_EXTENDSION and
         * REPEAT_LOGIN all end in 0x60 and differ only in the first byte. For example,
         * BIND_EXTENDSION starts with 0x03 and BIND_DONG_EXTENDSION with 0x10.
         */
        byte[] BIND_EXTENDSION = {0x03, 0x60};
        byte[] BIND_DONG_EXTENDSION = {0x10, 0x60};
        byte[] UNBIND_EXTENDSION = {0x08, 0x60};
        /**
         * The byte 0x61 is second here but first in REMOTE_UNLOCK {0x61, 0x02}, so a check on one
         * position alone would confuse the two.
         */
        byte[] RETRIEVE_MONLIST = {0x01, 0x61};
        /**
         * PASS_THROUGH and PUSH_MSG share the first byte 0x00 and differ only in the second, 0x62
         * against 0x63.
         */
        byte[] PASS_THROUGH = {0x00, 0x62};
        byte[] UNLOCK = {0x0E, 0x01};
        byte[] REPEAT_LOGIN = {0x0C, 0x60};
        byte[] REQUEST_PARAME = {0x05, 0x05};
        byte[] REGIST_CARD = {0x0C, 0x01};
        byte[] REMOTE_OPEN_LIST = {0x66, 0x01};
        /**
         * This REMOTE_UNLOCK is a byte array, while ActionType.REMOTE_UNLOCK is a String and
         * ProtocolOperateType.REMOTE_UNLOCK is an int. They share only a name, so the enclosing
         * interface must be written out.
         */
        byte[] REMOTE_UNLOCK = {0x61, 0x02};
        /**
         * 0x66 starts REMOTE_OPEN_LIST but ends this command, another case where byte order
         * decides the match.
         */
        byte[] TCP_UNVARNISHED_TRANSMISSION = {0x13, 0x66};
    }

    /**
     * 协议 - 指令
     */
    public interface ProtocolCmdType {

        //获取小区报修
        int REPAIR = 0xABCD30;
        //报修推送信息
        int REPAIR_PUSH_MSG = 0xABCDC0;

        //获取小区意见反馈
        int COMMUNITY_OPINION = 0xABCD40;
        //意见反馈推送信息
        int OPINION_PUSH_MSG = 0xABCDC1;

        //获取访客预约记录
        int VISITOR_APPOINTMENT = 0xABCD10;
        //访客预约结果推送
        int VISITOR_BOOKING_RESULTS = 0xABCDC3;

        //公告列表，公告内容获取，公告推送通知
        int ANNOUNCEMENT = 0xABCDA0;
        //公告推送
        int ANNOUNCEMENT_PUSH = 0xABCDC2;

        //远程开锁，远程开锁记录
        int ENTRANCE_GUARD = 0xABCD60;
        //远程开锁推送信息
        int VISITORS_ARRIVE = 0xABCDC4;
        //修改对讲模式
        int TALKBACK_TO_PHONE_SET = 0xABCDC7;
        //物业消息返回
        int MESSAGE = 0xABCD70;
        //物业推送信息
        int PROPERTY_NEWS = 0xABCDC6;
        //标记为已读、删除功能
        int READ_DELETE = 0xABCDB0;

        //报警防区
        int ALARM_DEFENSE = 0xABCD50;
        //报警推送信息
        int ALARM_PUSH_MSG = 0xABCDC5;

        //系统参数
        int SYSTEM = 0xABCE00;//系统参数请求

        //住户监控
        int RESIDENT_MONITOR = 0xABCDF0;//住户监控请求

        //获取转接手机号
        int TRANSFER_PHONE = 0xABCE10;

        /**
         * 0x83 is 131, above the byte maximum of 127, so the cast is required and the stored value
         * is -125. Comparing a received byte b with the int literal 0x83 is false, so compare b
         * with this constant or test (b & 0xFF) == 0x83. It is a byte among six-hex-digit int
         * values, so it cannot be compared directly with them.
         */
        byte PROPERTY_OFF_LINE = (byte) 0x83;//物业掉线通知

    }

    /**
     * 协议 - getType 指令对应的操作类型
     */
    public interface ProtocolOperateType {

        //获取公告列表
        int ANNOUNCEMENT_LIST = 0x01;
        //标记为已读、删除
        int READ_DELETE = 0x01;
        //物业和室内机消息
        int MESSAGE_LIST = 0x01;
        //添加小区报修
        int ADD_REPAIR_RECORD = 0x01;
        //添加小区反馈意见
        int ADD_OPINION_RECORD = 0x01;
        //添加访客
        int ADD_VISITOR = 0x01;

        //获取远程开锁记录信息
        int REMOTE_UNLOCK_LIST = 0x01;
        //远程开锁
        int REMOTE_UNLOCK = 0x02;
        //呼梯
        int CALL_LIFT = 0x03;

        //获取住户监控列表
        int GET_RESIDENT_MONITORS = 0x01;

        //开启住户监控
        int RESIDENT_MONITORS_OPEN = 0x02;

        //设置报警防区
        int SET_ALARM_DEFENSE = 0X01;

        //获取当前报警防区
        int GET_ALARM_DEFENSE_AREAS = 0X03;

        //获取报警记录详情
        int GET_ALARM_RECORD_DETAILS = 0X02;

        //一键报修、紧急呼叫联系人
        int GET_CONTACTS = 0X03;

        //获取转接手机号
        int GET_TRANSFER_PHONE = 0X02;

        //同步转接手机号
        int TRANSFER_PHONE_SYNC = 0X01;

        //获取私有车辆列表
        int GET_CAR_INFO_LIST = 0X07;

        //锁车解锁
        int CAR_LOCK_UNLOCK = 0X08;

        //获取报修接单信息
        int GET_REPAIR_HANDLE_RESULT = 0X03;

        //催维修接单
        int NOTICE_HANDLE_REPAIR_RECORD = 0X06;

        //取消报修
        int CANCEL_REPAIR_RECORD = 0X02;

        //获取意见反馈记录
        int GET_OPINION_RECORD_LIST = 0X04;

        //获取报修记录
        int GET_REPAIR_RECORD = 0X05;

        //获取报修记录详情
        int GET_REPAIR_RECORD_DETAILS = 0X07;

        //报修结果反馈
        int REPAIR_RESULT_FEEDBACK = 0X04;

        //权限
        int FUNCTIONAL_AUTHORITY = 0X01;

        //访客列表
        int VISITOR_LIST = 0X06;
    }


    /**
     * 界面启动原因
     */
    public interface ActStartCause {

        // 用户主动登录
        int USER_LOGIN = 0;

        // 强制退出登录
        int FORCE_LOGOUT = 1;

        // 推送
        int NOTIFICATION = 2;

        // 闪屏启动
        int SPLASH = 3;
    }


    // 校验码类型，注册和忘记密码
    public interface VerifyCodeType {
        // 注册
        String REGISTER = "1";
        // 忘记密码
        String FORGET = "2";
    }


    /**
     * Tcp连接参数
     */
    public interface TimeLength {

        // 连接超时时长
        int CONNECT_TIMEOUT = 20000;

        // 快响应操作超时时长
        int SO_TIMEOUT = 10000;

        // 局域网组播操作超时时长
        int MULTICAST_SOTIMEOUT = 5000;

        // TCP请求超时时长
        int TCP_REQUEST_TIMEOUT = 10000;

        /**
         * 登录超时时长
         */
        int ACTICITY_LOGIN_TIMEOUT = 30000;

        //设备刷新超时时长
        int EQUIP_REFRESH_TIMEOUT = 10000;

        //住户监控刷新超时时长
        int RE_MONITOR_REFRESH_TIMEOUT = 10000;

        //心跳时间间隔
        int HEARTBEAT_INTERVAL = 30;

        //局域网心跳时间间隔
        int HEARTBEAT_INTERVAL_LAN = 20;

        //锁车独立连接服务器心跳间隔
        int HEARTBEAT_INTERVAL_SERVICE = 30000;

        //灯光控制超时时长
        int LIGHT_CTRL_TIMEOUT = 10000;

        //获取锁车状态超时时长
        int GET_SECURITY_STATUS_TIMEOUT = 10000;

        //登录循环尝试间隔
        int JXJ_LOGIN_INTERVAL = 5000;

        //登录尝试次数
        int JXJ_LOGIN_TIMEOUT = 10;

        //查询设备状态超时时长
        int QUERY_DEV_STATUS_TIMEOUT = 10000;

        //连接超时时长
        int HTTP_TIMEOUT_CONNECT = 20000;

        //读取超时时长
        int HTTP_TIMEOUT_SOCKET = 20000;



        //扫描时长
        int BLE_SEARCH_TIMEOUT = 10000;



    }

    // TCP广域网登录返回码
    public interface TcpWanReturnCode {
        /**
         * 注册成功
         */
        int SUCC = 0x01;

        /**
         * 注册失败
         */
        int FAIL = 0x02;

        /**
         * 协议不支持此功能
         */
        int NOT_SUPPORT = 0x03;

        /**
         * 内存不足
         */
        int MEMORY = 0x04;

        /**
         * 账号已在其它手机登录，需要踢掉另一个终端
         */
        int TRANSFER = 0x05;

        /**
         * 用户名或密码错误
         */
        int PSW_WRONG = 0x06;

        /**
         * 重复登录
         */
        int RELOGON = 0x07;

        /**
         * 0xFFFFFF84代表别人登陆
         */
        int ACCOUNT_KICK = 0xFFFFFF84;

    }


    // 局域网登录失败类型
    public interface TcpLanLogonFailType {

        /**
         * 组播失败返回值
         */
        int MULTICAST_ERR = 0x00;

        /**
         * 用户名错误
         */
        int USERNAME = 0x01;

        /**
         * 密码错误
         */
        int PASSWORD = 0x02;
    }


    // 用户登录退出原因
    public interface UserExitCause{

        // 登录失败（网络异常，获取数据异常）
        int LOGIN_FAILED = 0;

        // 登出返回的结果
        int LOGOUT = 1;

        // 异地登陆&&别人登录，在接口http返回信息中报错
        int LOGIN_OTHERPLACE = 2;

        // 重置密码
        int USER_RESET_PWD = 3;

    }


    // 解锁选项
    public interface UnlockOption{
        /**
         * The options run from 0 to 2. NONE equals the default of an unassigned int, so an unset
         * option means no unlock mode.
         */
        int NONE = 0;
        int BLE_SHAKE = 1;
        int BLE_AUTO = 2;
    }


    // 请求参数类型
    public interface RequestParameType{
        /**
         * Parameter tags are bytes from 1 to 3, and 0 is not a tag. Each value is at most 127, so
         * no cast is needed, unlike PROPERTY_OFF_LINE.
         */
        byte ID = 0x01;
        byte IP = 0x02;
        byte REGIST_STATE = 0x03;
    }



    // 操作指令
    public interface ActionCmd{

        // 开启
        int MONITOR_OPEN = 0x01;

        // 关闭
        int MONITOR_CLOSE = 0x00;

        // 上滑
        int SWIPE_UP = 0x01;

        // 下滑
        int SWIPE_DOWN = 0x00;
    }

    /**
     * 上传照片状态
     */
    public interface UploadPhotoStatus {

        // 未上传
        int NO_UPLOAD = 0;

        // 上传中
        int UPLOADING = 1;

        // 上传成功
        int SUCCEED = 2;

        // 上传失败
        int FAILURE = -1;
    }

    // 推送消息类型
    public interface PushMsgType{

        /**
         * alart
         */
        int ALART = 0x01;

        /**
         * house changed
         */
        int HOUSE_CHANGED = 0x02;

        /**
         * alarm
         */
        int ALARM = 0x03;

        /**
         * 住户信息发生变化时
         */
        int HOUSE_MEMBER_CHANGED = 0x09;


        /**
         * 设备更换通知
         */
        int EQUIPMENT_REPLACEMENT = 0x0D;

        /**
         * 物业推送
         */
        int PROPERTY_PUSH = 0x10;

        /**
         * 室内机是否开启talkBackToPhone
         */
        int TALKBACK_TO_PHONE_CHANGE = 0x14;
    }


    // 拨号呼出监听类型
    public interface PushType{

        /**
         * call in
         */
        int INCOMING_CALL = 0x08;

        /**
         * other hook
         */
        int OTHER_HOOK = 0x0B;

        /**
         * other hang up
         */
        int OTHER_HANGUP = 0x0C;
    }


}
