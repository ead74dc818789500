/*
 * Turns messages posted by WanConnection into app actions on the main looper. Code 1 hands a push
 * body to PushManager. Code 2 starts a re-login and code 3 forces a user exit. Code 5 parses a
 * passthrough JSON payload and rebroadcasts it through LocalBroadcastManager. The broadcast's
 * action is chosen by the JSON's cmdType and, for most command types, by its operateType. The
 * producer fills what, arg1 and obj, and each case reads only the fields its producer sets.
 * Because dispatch runs on the looper thread, UI work such as broadcasts and exits never runs on
 * the socket thread.
 */
package com.telvozo.cloud.home.push;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.telvozo.cloud.CloudApplication;
import com.telvozo.core.common.TelvozoType;
import com.telvozo.core.util.AccountUtils;
import com.telvozo.core.util.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each case is wrapped in its own braces so that the local named data can be declared again in
 * several cases. The break after each block closes the case.
 */
public class MessageDispatchHandler extends Handler {
    /**
     * Obtained once in the constructor and reused for every broadcast this handler sends.
     */
    private LocalBroadcastManager broadcastManager;

    public MessageDispatchHandler(Looper looper) {
        super(looper);
        broadcastManager = LocalBroadcastManager.getInstance(CloudApplication.getContext());
    }


    @Override
    public void handleMessage(Message msg) {
        AppLog.verbose("MsgHandler", "handleMessage msg.what:" + msg.what);
        switch (msg.what) {
            case 0: {
                AppLog.verbose("MsgHandler", "msg.what = recvdata_lan");
                byte[] data = (byte[]) msg.obj;
            }
            break;
            case 1: {
                AppLog.verbose("MsgHandler", "msg.what = recvdata_wan_msgpush");
                byte[] data = (byte[]) msg.obj;
                handlePushMsg(data);
            }
            break;
            // WanConnection posts this code for a REPEAT_LOGIN packet, with arg1 set to the first
            // body byte, or 0 when the body is empty.
            case 3: {
                AppLog.verbose("MsgHandler", "msg.what = recvdata_wan_logout");
                int type = msg.arg1;
                AppLog.info2("MsgHandler", "USER_EXIT_CAUSE type = " + type);
                // Only 0 maps to LOGIN_OTHERPLACE. Every other cause code, for example 1 or 255,
                // is treated as USER_RESET_PWD.
                AccountUtils.userExit(null, type == 0 ? TelvozoType.UserExitCause.LOGIN_OTHERPLACE : TelvozoType.UserExitCause.USER_RESET_PWD);
            }
            break;
            case 4: {
                AppLog.verbose("MsgHandler", "msg.what = recvdata_equip_ctrl_return");
                byte[] data = (byte[]) msg.obj;
            }
            break;
            // Passthrough packet: arg1 carries the protocol status and obj carries the body from
            // WanConnection.
            case 5: {
                // A status equal to PROPERTY_OFF_LINE ends handling before the body is touched, so
                // no broadcast is sent for it.
                if (msg.arg1 == TelvozoType.ProtocolCmdType.PROPERTY_OFF_LINE) {
                    return;
                }
                //处理TCP_UNVARNISHED_TRANSMISSION
                byte[] data = (byte[]) msg.obj;
                // The decoding uses the platform default charset, unlike handlePushMsg, which
                // names UTF-8.
                String json = new String(data);
                // An empty body decodes to "", which is logged and dropped here instead of
                // reaching the JSON parser.
                if (TextUtils.isEmpty(json)) {
                    AppLog.error2("MsgHandler", "TCP Transponder data is empty!");
                    return;
                }
                AppLog.info2("MsgHandler", "TCP Transponder data:" + json);
                JSONObject object;
                try {
                    // Malformed JSON throws here and jumps to the catch block, so no broadcast is
                    // sent for it.
                    object = new JSONObject(json);
                    // One Intent is built before the switch and is used by at most one branch. A
                    // cmdType or operateType that matches no case leaves it unsent.
                    Intent intent = new Intent();
                    // optInt yields 0 when cmdType is missing or not numeric, so such a payload
                    // falls into whichever case, if any, equals 0.
                    switch (object.optInt("cmdType")) {
                        case TelvozoType.ProtocolCmdType.MESSAGE:
                            // In every branch the raw JSON text is put under an extra whose key
                            // equals the action string. A receiver reads it back with
                            // getStringExtra using the same name it registered for.
                            intent.setAction("MESSAGE");
                            intent.putExtra("MESSAGE", json);
                            broadcastManager.sendBroadcast(intent);
                            break;
                        case TelvozoType.ProtocolCmdType.ANNOUNCEMENT:
                            intent.setAction("ANNOUNCEMENT");
                            intent.putExtra("ANNOUNCEMENT", json);
                            broadcastManager.sendBroadcast(intent);
                            break;
                        case TelvozoType.ProtocolCmdType.REPAIR:
                            // REPAIR, like most command types below, has a second switch on
                            // operateType. Only the listed operate types are forwarded.
                            switch (object.optInt("operateType")) {
                                case TelvozoType.ProtocolOperateType.ADD_REPAIR_RECORD:
                                    // The action name here differs from the operate type name.
                                    // Receivers must register for ADD_REPAIR_RECORD_LIST, not
                                    // ADD_REPAIR_RECORD.
                                    intent.setAction("ADD_REPAIR_RECORD_LIST");
                                    intent.putExtra("ADD_REPAIR_RECORD_LIST", json);
                                    broadcastManager.sendBroadcast(intent);
                                    break;
                                case TelvozoType.ProtocolOperateType.CANCEL_REPAIR_RECORD:
                                    intent.setAction("CANCEL_REPAIR_RECORD");
                                    intent.putExtra("CANCEL_REPAIR_RECORD", json);
                                    broadcastManager.sendBroadcast(intent);
                                    break;
                                case TelvozoType.ProtocolOperateType.GET_REPAIR_HANDLE_RESULT:
                                    intent.setAction("GET_REPAIR_HANDLE_RESULT");
                                    intent.putExtra("GET_REPAIR_HANDLE_RESULT", json);
                                    broadcastManager.sendBroadcast(intent);
                                    break;
                                case TelvozoType.ProtocolOperateType.REPAIR_RESULT_FEEDBACK:
                                    // The action string carries a numeric suffix, and receivers
                                    // have to match it exactly.
                                    intent.setAction("REPAIR_FEEDBACK_RESULT_1312312");
                                    intent.putExtra("REPAIR_FEEDBACK_RESULT_1312312", json);
                                    broadcastManager.sendBroadcast(intent);
                                    break;
                                case TelvozoType.ProtocolOperateType.GET_REPAIR_RECORD:
                                    intent.setAction("GET_REPAIR_RECORD_LIST");
                                    intent.putExtra("GET_REPAIR_RECORD_LIST", json);
                                    broadcastManager.sendBroadcast(intent);
                                    break;
                                case TelvozoType.ProtocolOperateType.NOTICE_HANDLE_REPAIR_RECORD:
                                    intent.setAction("NOTICE_HANDLE_REPAIR_RECORD");
                                    intent.putExtra("NOTICE_HANDLE_REPAIR_RECORD", json);
                                    broadcastManager.sendBroadcast(intent);
                                    break;
                                case TelvozoType.ProtocolOperateType.GET_REPAIR_RECORD_DETAILS:
                                    intent.setAction("GET_REPAIR_RECORD_DETAILS");
                                    intent.putExtra("GET_REPAIR_RECORD_DETAILS", json);
                                    broadcastManager.sendBroadcast(intent);
                                    break;
                            }
                            break;
                        case TelvozoType.ProtocolCmdType.ENTRANCE_GUARD:
                            switch (object.optInt("operateType")) {
                                case TelvozoType.ProtocolOperateType.REMOTE_UNLOCK_LIST:
                                    intent.setAction("REMOTE_UNLOCK_LIST");
                                    intent.putExtra("REMOTE_UNLOCK_LIST", json);
                                    broadcastManager.sendBroadcast(intent);
                                    break;
                                case TelvozoType.ProtocolOperateType.REMOTE_UNLOCK:
                                    intent.setAction("REMOTE_UNLOCK");
                                    intent.putExtra("REMOTE_UNLOCK", json);
                                    broadcastManager.sendBroadcast(intent);
                                    break;
                                case TelvozoType.ProtocolOperateType.CALL_LIFT:
                                    intent.setAction("CALL_LIFT");
                                    intent.putExtra("CALL_LIFT", json);
                                    broadcastManager.sendBroadcast(intent);
                                    break;
                            }
                            break;
                        case TelvozoType.ProtocolCmdType.ALARM_DEFENSE:
                            switch (object.optInt("operateType")) {
                                case TelvozoType.ProtocolOperateType.SET_ALARM_DEFENSE:
                                    intent.setAction("SET_ALARM_DEFENSE");
                                    intent.putExtra("SET_ALARM_DEFENSE", json);
                                    broadcastManager.sendBroadcast(intent);
                                    break;
                                case TelvozoType.ProtocolOperateType.GET_ALARM_RECORD_DETAILS:
                                    intent.setAction("GET_ALARM_RECORD_DETAILS");
                                    intent.putExtra("GET_ALARM_RECORD_DETAILS", json);
                                    broadcastManager.sendBroadcast(intent);
                                    break;
                                case TelvozoType.ProtocolOperateType.GET_ALARM_DEFENSE_AREAS:
                                    // GET_ALARM_DEFENSE_AREAS is published under the action
                                    // GET_ALARM_DEFENSE_LIST.
                                    intent.setAction("GET_ALARM_DEFENSE_LIST");
                                    intent.putExtra("GET_ALARM_DEFENSE_LIST", json);
                                    broadcastManager.sendBroadcast(intent);
                                    break;
                            }
                            break;
                        case TelvozoType.ProtocolCmdType.COMMUNITY_OPINION:
                            switch (object.optInt("operateType")) {
                                case TelvozoType.ProtocolOperateType.ADD_OPINION_RECORD:
                                    intent.setAction("ADD_OPINION_RECORD");
                                    intent.putExtra("ADD_OPINION_RECORD", json);
                                    broadcastManager.sendBroadcast(intent);
                                    break;
                                case TelvozoType.ProtocolOperateType.GET_OPINION_RECORD_LIST:
                                    intent.setAction("GET_OPINION_RECORD_LIST");
                                    intent.putExtra("GET_OPINION_RECORD_LIST", json);
                                    broadcastManager.sendBroadcast(intent);
                                    break;
                            }
                            break;
                        case TelvozoType.ProtocolCmdType.VISITOR_APPOINTMENT:
                            switch (object.optInt("operateType")) {
                                // Car info and car lock operate types are routed under
                                // VISITOR_APPOINTMENT, so the same operateType value means nothing
                                // under other cmdTypes.
                                case TelvozoType.ProtocolOperateType.ADD_VISITOR:
                                    intent.setAction("ADD_VISITOR");
                                    intent.putExtra("ADD_VISITOR", json);
                                    broadcastManager.sendBroadcast(intent);
                                    break;
                                case TelvozoType.ProtocolOperateType.VISITOR_LIST:
                                    intent.setAction("VISITOR_LIST");
                                    intent.putExtra("VISITOR_LIST", json);
                                    broadcastManager.sendBroadcast(intent);
                                    break;
                                case TelvozoType.ProtocolOperateType.GET_CAR_INFO_LIST:
                                    intent.setAction("GET_CAR_INFO_LIST");
                                    intent.putExtra("GET_CAR_INFO_LIST", json);
                                    broadcastManager.sendBroadcast(intent);
                                    break;
                                case TelvozoType.ProtocolOperateType.CAR_LOCK_UNLOCK:
                                    intent.setAction("CAR_LOCK_UNLOCK");
                                    intent.putExtra("CAR_LOCK_UNLOCK", json);
                                    broadcastManager.sendBroadcast(intent);
                                    break;
                            }
                            break;
                        case TelvozoType.ProtocolCmdType.RESIDENT_MONITOR:
                            switch (object.optInt("operateType")) {
                                case TelvozoType.ProtocolOperateType.GET_RESIDENT_MONITORS:
                                    // The action names for resident monitors are singular
                                    // (RESIDENT_MONITOR_*), while the operate type names are
                                    // plural.
                                    intent.setAction("GET_RESIDENT_MONITOR_LIST");
                                    intent.putExtra("GET_RESIDENT_MONITOR_LIST", json);
                                    broadcastManager.sendBroadcast(intent);
                                    break;
                                case TelvozoType.ProtocolOperateType.RESIDENT_MONITORS_OPEN:
                                    intent.setAction("RESIDENT_MONITOR_OPEN");
                                    intent.putExtra("RESIDENT_MONITOR_OPEN", json);
                                    broadcastManager.sendBroadcast(intent);
                                    break;
                            }
                            break;

                        case TelvozoType.ProtocolCmdType.TRANSFER_PHONE:
                            switch (object.optInt("operateType")) {
                                case TelvozoType.ProtocolOperateType.TRANSFER_PHONE_SYNC:
                                    intent.setAction("TRANSFER_PHONE_SYNC");
                                    intent.putExtra("TRANSFER_PHONE_SYNC", json);
                                    broadcastManager.sendBroadcast(intent);
                                    break;
                                case TelvozoType.ProtocolOperateType.GET_TRANSFER_PHONE:
                                    intent.setAction("GET_TRANSFER_PHONE");
                                    intent.putExtra("GET_TRANSFER_PHONE", json);
                                    broadcastManager.sendBroadcast(intent);
                                    break;
                                case TelvozoType.ProtocolOperateType.GET_CONTACTS:
                                    intent.setAction("GET_CONTACTS");
                                    intent.putExtra("GET_CONTACTS", json);
                                    broadcastManager.sendBroadcast(intent);
                                    break;
                            }
                            break;
                        // SYSTEM payloads skip the operateType check entirely. Every SYSTEM
                        // message is broadcast as FUNCTIONAL_AUTHORITY.
                        case TelvozoType.ProtocolCmdType.SYSTEM:
                            intent.setAction("FUNCTIONAL_AUTHORITY");
                            intent.putExtra("FUNCTIONAL_AUTHORITY", json);
                            broadcastManager.sendBroadcast(intent);
                            break;
                    }
                } catch (JSONException e) {
                    // A parse failure is only printed, and the message is then considered handled.
                    e.printStackTrace();
                }
            }
            break;
            // Posted by WanConnection.sendHeartbeat once the time since the last login has passed
            // the configured re-login interval.
            case 2:
                AppLog.verbose("MsgHandler", "msg.what = recvdata_wan_relogin");
                // The re-login runs on the looper thread, which keeps the account flow off the
                // socket thread that detected the expiry.
                AccountUtils.reLogin(null);
                break;
        }
    }

    /**
     * Decodes the body as UTF-8. Any exception from decoding or from PushManager is caught and
     * logged, so it never escapes handleMessage.
     */
    private void handlePushMsg(byte[] data) {
        AppLog.verbose("MsgHandler", "handlePushMsg Wan");
        // A PUSH_MSG packet without a body reaches this check as null.
        if (data == null) {
            AppLog.error2("MsgHandler", "no data to handle.");
            return;
        }
        try {
            // The charset is named explicitly, so the decoded text does not depend on the device
            // default.
            String pushMsg = new String(data, "utf-8");
            AppLog.info2("MsgHandler", "receive push message : " + pushMsg);
            // The second argument is a fixed string literal passed on every call.
            PushManager.getInstance().handlePushMessage(pushMsg, "\u81ea\u7814");
        } catch (Exception e) {
            AppLog.error2("MsgHandler", "handlePushMsg error.");
            e.printStackTrace();
        }
    }


}
