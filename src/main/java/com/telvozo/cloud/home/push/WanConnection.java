/*
 * Keeps the single TCP connection to the WAN server on top of BaseConnect, which calls the hooks
 * overridden here. Once connected, it logs on with the stored credentials and a session marker,
 * then arms a three-second timeout on LogonTimeoutHandler. Incoming bytes are reassembled into
 * protocol packets and routed by command. A logon reply settles the logon state and cancels the
 * timeout. Heartbeat replies are acknowledged to the base class, and push messages are
 * acknowledged back to the server. Push, kick and passthrough payloads are posted to
 * MessageDispatchHandler so they are handled on the main looper. Heartbeats also trigger a
 * re-login when the login is older than the configured interval.
 */
package com.telvozo.cloud.home.push;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;

import com.telvozo.cloud.CloudApplication;
import com.telvozo.cloud.R;
import com.telvozo.cloud.home.entity.User;
import com.telvozo.cloud.home.protocol.AppLogonProtocol;
import com.telvozo.cloud.home.protocol.HeartbeatProtocol;
import com.telvozo.cloud.home.protocol.PushMsgProtocol;
import com.telvozo.core.base.BaseConnect;
import com.telvozo.core.base.BaseProtocol;
import com.telvozo.core.base.LogonState;
import com.telvozo.core.common.TelvozoPref;
import com.telvozo.core.common.TelvozoType.ProtocolCmd;
import com.telvozo.core.common.TelvozoType;
import com.telvozo.core.util.AccountUtils;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.ByteUtils;
import com.telvozo.core.util.CommonUtils;
import com.telvozo.core.util.DataPkgUtils;
import com.telvozo.core.util.ToastUtils;

import java.net.SocketException;
import java.util.Arrays;
import java.util.List;

public class WanConnection extends BaseConnect {
    private static WanConnection instance;

    private WanConnection() {
        super(TelvozoPref.getNormalServerHost(), TelvozoPref.getNormalServerTcpPort(), null, null);
        tag = "ConnectWan";
        AppLog.verbose(tag, "ConnectWan constructor");
    }

    /**
     * Lazy singleton guarded by the class lock. The host and port given to the constructor are
     * read from preferences only once.
     */
    public static final synchronized WanConnection getInstance() {
        if (instance == null) {
            instance = new WanConnection();
        }
        // serverHost is re-read from preferences on every call, not only when the instance is
        // first created.
        serverHost = TelvozoPref.getNormalServerHost();
        return instance;
    }

    //消息分发
    private MessageDispatchHandler msgHandler = new MessageDispatchHandler(Looper.getMainLooper());
    //登录超时handler
    private Handler logonTimeoutHandler = new LogonTimeoutHandler(this, Looper.getMainLooper());

    /**
     * The credentials, the tail marker and the addresses must all be set on the shared
     * AppLogonProtocol before getRequestData builds the request bytes.
     */
    @Override
    protected void onLogon() {
        AppLog.verbose(tag, "sendLogonData");
        AppLogonProtocol.getInstance().setUserBytes(CommonUtils.getUsernameBytes());
        // The tail marker is then set from the login mark's low 16 bits as four hex digits. For
        // example, 0x12345 masks to 0x2345, formats as "2345" and becomes two bytes.
        AppLogonProtocol.getInstance().setPwdBytes(CommonUtils.getPasswordBytes());
        //sessionId，服务器http登录返回
        AppLogonProtocol.getInstance().setTailMarker(ByteUtils.hexToBytes(String.format("%04x", User.getInstance().getLoginMark() & 0xFFFF)));
        // The source address combines the account id with type "0001", and the target is type
        // "0000" with id 0. The same pair is used for heartbeats and push acknowledgements.
        byte[] sourceAddr = ByteUtils.deviceTypeToBytes("0001", User.getInstance().getAccountId());
        byte[] targetAddr = ByteUtils.deviceTypeToBytes("0000", 0L);
        byte[] logonBytes = AppLogonProtocol.getInstance().getRequestData(sourceAddr, targetAddr);
        // The state becomes LoggingOn and timeout message 3 is armed before the request goes out,
        // so a reply handled in handleProtocolData always finds a timer to cancel. If no reply
        // comes within 3000 ms, LogonTimeoutHandler resets the state to None.
        setLogonState(LogonState.LoggingOn);
        //3: 登录超时消息
        logonTimeoutHandler.sendEmptyMessageDelayed(3, 3000L);
        sendData(logonBytes);
    }

    /**
     * Re-login is checked only when the base send reports true and the user is logged in. The
     * method returns false only when that check finds the login still fresh; every other path
     * returns true.
     */
    @Override
    protected boolean sendHeartbeat(byte[] data) {
        if (super.sendHeartbeat(data) && User.getInstance().isLogin()) {
            long delta = System.currentTimeMillis() - User.getInstance().getLastLoginTime();
            AppLog.verbose(tag, "login interval " + delta + " millis");
            // The interval preference is in minutes. For example, 30 gives 1,800,000 ms, so a
            // login 20 minutes old returns false and one 31 minutes old goes on to re-login.
            if (delta < TelvozoPref.getReloginInteval() * 60 * 1000) {
                return false;
            }
            AppLog.verbose(tag, "login interval expire, relogin.");
            // The re-login is posted as code 2 to the dispatch handler rather than run here, so it
            // executes on the main looper.
            Message msg = msgHandler.obtainMessage();
            msg.what = 2;
            msg.sendToTarget();
        }
        return true;
    }

    @Override
    protected byte[] buildHeartbeat() {
        byte[] sourceAddr = ByteUtils.deviceTypeToBytes("0001", User.getInstance().getAccountId());
        byte[] targetAddr = ByteUtils.deviceTypeToBytes("0000", 0L);
        return HeartbeatProtocol.getInstance().getRequestData(sourceAddr, targetAddr);
    }

    /**
     * Accepts either a whole packet in one read or fragments that DataPkgUtils reassembles across
     * calls.
     */
    @Override
    protected void onRecvData(byte[] data) {
        AppLog.verbose(tag, "handleRecvData Wan");
        if (data == null) {
            AppLog.error2(tag, "data == null");
            return;
        }
        //直接包含整个数据包
        if (data.length > 0) {
            // The first byte is read as an unsigned total packet length. For example, 0x20 means
            // 32 bytes, so a 32-byte read is parsed directly and skips the reassembly buffer.
            // Lengths above 255 can never match this check.
            int dataLen = 0x00FF & data[0];
            if (data.length == dataLen) {
                AppLog.verbose(tag, "data.length == data[0] == " + data.length);
                handleProtocolData(BaseProtocol.parse(data));
                return;
            }
        }
        // Any other read is appended to the reassembly buffer, and every complete packet now
        // available is pulled out. Partial data stays buffered until a later read completes it.
        DataPkgUtils.pushData(data);
        List<BaseProtocol> protoList = DataPkgUtils.pullAllProtocols();
        if (protoList == null || protoList.size() == 0) {
            AppLog.info2(tag, "DataPkgUtils.pullWan() nothing, return.");
            return;
        }

        for (BaseProtocol p : protoList) {
            handleProtocolData(p);
        }
    }

    /**
     * Routes a parsed packet by comparing its command bytes. A command that matches none of the
     * branches is ignored.
     */
    protected void handleProtocolData(BaseProtocol protocol) {
        AppLog.verbose(tag, "handleProtocolData Wan");
        if (protocol == null) {
            AppLog.error2(tag, "no protocol to handle.");
            return;
        }
        // A logon reply always ends the pending timeout and sets the final state, whatever the
        // status code.
        if (Arrays.equals(ProtocolCmd.APP_LOGON, protocol.command)) {
            boolean ok;
            String info = "";
            switch (protocol.status) {
                case TelvozoType.TcpWanReturnCode.SUCC://登录成功
                    ok = true;
                    info = "succeed.";
                    logonSuccess();
                    break;
                case TelvozoType.TcpWanReturnCode.FAIL:
                    info = "failed.";
                    ok = false;
                    break;
                case TelvozoType.TcpWanReturnCode.NOT_SUPPORT:
                    info = "not support.";
                    ok = false;
                    break;
                case TelvozoType.TcpWanReturnCode.MEMORY:
                    info = "insufficient memory.";
                    ok = false;
                    break;
                case TelvozoType.TcpWanReturnCode.TRANSFER:
                    info = "transfer terminated.";
                    ok = false;
                    break;
                case TelvozoType.TcpWanReturnCode.PSW_WRONG:
                    info = "username or password wrong.";
                    ok = false;
                    ToastUtils.showToast(CloudApplication.getContext(), R.string.forcedLogoutPwdReset);
                    AccountUtils.userExit(null, TelvozoType.UserExitCause.USER_RESET_PWD);
                    break;
                // RELOGON counts as success for the state, but unlike SUCC it does not call
                // logonSuccess, so the heartbeat packet is not rebuilt and no TCP_LOGIN_SUCCESS
                // broadcast is sent.
                case TelvozoType.TcpWanReturnCode.RELOGON:// relogon
                    info = "relogon.";
                    ok = true;
                    break;
                case TelvozoType.TcpWanReturnCode.ACCOUNT_KICK:
                    info = "A kick to account.";
                    ok = false;
                    AccountUtils.userExit(null, TelvozoType.UserExitCause.LOGIN_OTHERPLACE);
                    break;
                // Unknown status codes are treated as failure and leave info empty in the log
                // line.
                default:
                    ok = false;
                    break;
            }
            AppLog.info2(tag, "wan log on return " + ok + " code = " + protocol.status + ", " + info);
            // Clearing message 3 stops LogonTimeoutHandler from overwriting the state just set
            // below.
            logonTimeoutHandler.removeMessages(3);
            setLogonState(ok ? LogonState.LoggedOn : LogonState.None);
        } else if (Arrays.equals(ProtocolCmd.HEARTBEAT, protocol.command)) {
            // ok is only logged. recvHeartbeat is called for any heartbeat reply, even when the
            // status is not 1.
            boolean ok = protocol.status == 1;
            AppLog.info2(tag, "wan heartbeat return " + ok);
            recvHeartbeat();
        } else if (Arrays.equals(ProtocolCmd.PUSH_MSG, protocol.command)) {
            byte[] sourceAddr = ByteUtils.deviceTypeToBytes("0001", User.getInstance().getAccountId());
            byte[] targetAddr = ByteUtils.deviceTypeToBytes("0000", 0L);
            // The acknowledgement echoes the packet's frameId as the session id. It is sent
            // before the body is queued to the main thread.
            PushMsgProtocol.getInstance().setSessionId(protocol.frameId);
            byte[] response = PushMsgProtocol.getInstance().sendRequest(sourceAddr, targetAddr);
            sendData(response);
            Message msg = msgHandler.obtainMessage();
            msg.what = 1;
            msg.obj = protocol.body;
            msg.sendToTarget();
        } else if (Arrays.equals(ProtocolCmd.REPEAT_LOGIN, protocol.command)) {
            //用户多地登录
            AppLog.info2(tag, "user login somewhere else.");
            // 0 is kept when the body is null or empty, and MessageDispatchHandler maps 0 to
            // LOGIN_OTHERPLACE.
            int cause = 0;
            if (null != protocol.body && protocol.body.length > 0) {
                // Masking with 0xFF keeps the byte unsigned, for example 0xFF becomes 255 rather
                // than -1.
                cause = protocol.body[0] & 0xFF;
            }
            Message msg = msgHandler.obtainMessage();
            msg.what = 3;
            msg.arg1 = cause;
            msg.sendToTarget();
        } else if (Arrays.equals(ProtocolCmd.TCP_UNVARNISHED_TRANSMISSION, protocol.command)) {
            AppLog.info2(tag, "TCP Passthrough response protocol.responseCode:" + protocol.status);
            Message msg = msgHandler.obtainMessage();
            msg.what = 5;
            // The status is passed in arg1 so that MessageDispatchHandler can drop
            // PROPERTY_OFF_LINE replies before parsing the body.
            msg.arg1 = protocol.status;
            msg.obj = protocol.getBody();
            msg.sendToTarget();
        }
    }

    /**
     * Caches the heartbeat bytes built with the current account id for the base class's heartbeat
     * sends, then tells local listeners that the TCP logon succeeded.
     */
    private void logonSuccess() {
        heartbeatPacket = buildHeartbeat();
        LocalBroadcastManager bm = LocalBroadcastManager.getInstance(CloudApplication.getContext());
        bm.sendBroadcast(new Intent("TCP_LOGIN_SUCCESS"));
    }


    @Override
    protected void onConnectResult(boolean connected) {
        // A failed result or a missing socket triggers connect() again right away, with no delay
        // or retry limit in this method.
        if (!connected || socket == null) {
            connect();
            return;
        }
        try {
            // A timeout of 0 makes socket reads block with no time limit. If setting it fails, the
            // exception is only printed and logon still goes ahead.
            socket.setSoTimeout(0);
        } catch (SocketException e) {
            e.printStackTrace();
        }
        logon();
    }

    @Override
    protected void onServerHostEmpty() {
        AppLog.verbose(tag, "onServerHostEmpty");

    }

    @Override
    protected void onConnectFailed() {

    }


}
