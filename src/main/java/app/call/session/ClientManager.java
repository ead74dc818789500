/*
 * Holds one shared IOTC/AV session for the intercom call and the threads built on it. init starts
 * the libraries and connect obtains sessionId and avIndex. startConnect, startIoCtrl, startVideo
 * and startAudio launch worker tasks that take this object and read or write its fields. Outgoing
 * signalling passes through SignalQueue to sendIoCtrl, while the media tasks share the timestamp
 * fields and the running and ok flags. The stop methods and closeAll undo these steps, and
 * disconnect releases the handles and sets them back to -1.
 */
package app.call.session;

import app.call.config.ApiConfig;
import app.call.config.AudioParams;
import app.call.model.MediaFrame;
import app.call.model.SignalMessage;
import app.call.util.ByteUtils;
import app.call.util.FrameBuffer;
import app.call.util.MediaHub;
import app.call.util.NetworkStats;
import app.call.util.SignalProtocol;
import app.call.util.SignalQueue;

import android.content.Context;
import android.text.TextUtils;

import com.telvozo.cloud.intercom.listener.IntercomListener;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;
import com.melrarel.LinphoneManager;
import com.tutk.IOTC.AVAPIs;
import com.tutk.IOTC.IOTCAPIs;
import com.tutk.IOTC.St_SInfo;
import com.tutk.IOTC.St_SInfoEx;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class ClientManager {

    private static final String TAG = "ClientManager";
    private static final String VIDEO_ABNORMAL = "VIDEO_ABNORMAL";
    private static final String AUDIO_ABNORMAL = "AUDIO_ABNORMAL";
    private static final String LINPHONE_TEST_NUMBER = "8888-8888";
    private static final String USERNAME = "admin";
    private static final String PASSWORD = "YOUR_AV_PASSWORD";
    private static final String CODEC_WORD = "AMR";

    /**
     * Set only by init after the IOTC library starts; connect reads it to query the network speed.
     */
    public Context appContext;

    /**
     * =============== 客户端核心线程 ===============
     */
    public Thread connectThread;
    public ConnectThread connectTask;
    public Thread ioCtrlThread;
    public Thread videoThread;
    public Thread audioThread;
    public ScheduledThreadPoolExecutor audioScheduler;
    public ScheduledThreadPoolExecutor videoScheduler;

    /**
     * =============== 连接相关 ===============
     */
    public int sessionId = -1;
    /**
     * disconnect stops each of these handles only if it is non-negative, and then sets all four
     * back to -1.
     */
    public int avIndex = -1;
    public int serverIndex = -1; //声音的server端
    public int channel = -1;

    /**
     * Written only by VideoRenderTask, to space out frames when video runs ahead of audio.
     */
    public long lastRenderTime = 0; // 上次渲染时间，用于控制渲染间隔

    /**
     * ========== 状态与同步变量 ==========
     */
    public boolean ioCtrlRunning = false;
    public volatile boolean videoRunning = false;
    public boolean audioRunning = false;
    public boolean sessionOpen = false;
    public boolean videoOk = false;
    public boolean audioOk = false;

    /**
     * decodeVideoFrame sets videoTimestamp and AudioPlayTask sets audioTimestamp. VideoRenderTask
     * compares them, and stopVideo and stopAudio reset them to 0.
     */
    public int videoTimestamp = 0; //视频时间戳
    public int audioTimestamp = 0; //音频时间戳
    /**
     * stopVideo resets this flag, so listeners get playFirstVideo again on the next stream.
     */
    public volatile boolean firstVideoReceived = false; //是否已收到首个视频帧

    /**
     * ========== 客户端核心方法 ==========
     */
    public static synchronized ClientManager getInstance() {
        return SessionHolder.instance;
    }

    /**
     * The holder class creates the instance when it is first accessed, so every caller of
     * getInstance shares one ClientManager.
     */
    private static class SessionHolder {
        private static final ClientManager instance = new ClientManager();
    }

    private ClientManager() {
    }

    /**
     * 初始化TK-SDK（与具体设备端无关）
     */
    public void init(Context context) {
        IntercomLogUtils.i(TAG, "initIOTCAV()");
        // On failure the method returns before avInitialize, so appContext is left unset.
        int ret = IOTCAPIs.IOTC_Initialize2(0);
        IntercomLogUtils.i(TAG, "initIOTCAV():" + ret);

        if (ret != IOTCAPIs.IOTC_ER_NoERROR) {
            IntercomLogUtils.i(TAG, "IOTCAPIs_Device exit...!!");
            return;
        }
        AVAPIs.avInitialize(32);
        appContext = context;
    }

    /**
     * 开始连接线程
     */
    public synchronized void startConnect(short cmdType,String sdp) {
        IntercomLogUtils.i(TAG, "startConnect()");
        // stopConnect interrupts any previous connect thread and tears down its session before the
        // new ConnectThread starts. connectTask keeps cmdType and sdp for reconnect.
        if (connectThread != null) {
            stopConnect();
            IntercomLogUtils.i(TAG, "ConnectAbnormal");
        }
        connectTask = new ConnectThread(this, cmdType, sdp);
        connectThread = new Thread(connectTask, "Connect Thread");
        connectThread.setPriority(Thread.MAX_PRIORITY);
        connectThread.start();
    }

    /**
     * 释放TK-SDK
     */
    public void deInit() {
        IntercomLogUtils.i(TAG, "deInitIOTCAV()");
        AVAPIs.avDeInitialize();
        IOTCAPIs.IOTC_DeInitialize();
    }

    /**
     * 断开连接
     */
    public void disconnect() {
        IntercomLogUtils.i(TAG, "disconnectIOTCAV()");
        int ret;
        if (avIndex >= 0) {
            //send exit command
            ret = AVAPIs.avSendIOCtrlExit(avIndex);
            AVAPIs.avClientStop(avIndex);
            IntercomLogUtils.i(TAG, "disconnectIOTCAV(): AVclient:" + ret);
        }
        if (serverIndex >= 0) {
            AVAPIs.avServStop(serverIndex);
            IntercomLogUtils.i(TAG, "disconnectIOTCAV(): AVserver");
        }
        if (sessionId >= 0) {
            IOTCAPIs.IOTC_Session_Close(sessionId);
            IntercomLogUtils.i(TAG, "disconnectIOTCAV(): IOTCsid");
            ret = IOTCAPIs.IOTC_Connect_Stop_BySID(sessionId);
            IntercomLogUtils.i(TAG, "disconnectIOTCAV(): BySID:" + ret);
        }
        // Clearing channel as well makes the next getServerChannel request a fresh free channel.
        sessionId = -1;
        avIndex = -1;
        serverIndex = -1;
        channel = -1;
    }

    /**
     * 重连
     */
    public synchronized void reconnect() {
        IntercomLogUtils.i(TAG, "startConnect()");
        // Before any startConnect there is no task and this does nothing. Otherwise it restarts
        // with the last command and SDP, which also tears down the old connection.
        if (connectTask != null) {
            startConnect(connectTask.cmdType,connectTask.sdp);
        }
    }

    /**
     * 停止连接线程
     */
    public synchronized void stopConnect() {
        IntercomLogUtils.i(TAG, "stopConnect()");
        if (connectThread != null) {
            connectThread.interrupt();
            connectThread = null;
        }
        disconnect();
    }

    /**
     * Returns null when there is no session, when the check fails, or when Mode is outside 0 to 2.
     * startVideo and startAudio treat only LAN as the short-delay case.
     */
    public String getConnectMode() {
        IntercomLogUtils.i(TAG, "getStInfo()");
        St_SInfo st_sInfo = new St_SInfo();
        int ret = -1;
        if (sessionId >= 0) {
            ret = IOTCAPIs.IOTC_Session_Check(sessionId, st_sInfo);
        }
        if (ret >= 0) {
            switch (st_sInfo.Mode) {
                case 0:
                    return "P2P";
                case 1:
                    return "RLY";
                case 2:
                    return "LAN";
            }
        }
        return null;
    }

    /**
     * Reads the local NAT type from the extended session info. A value of 0 or above 4 gives null,
     * and so does a missing session.
     */
    public String getAppNatType() {
        IntercomLogUtils.i(TAG, "getAppStSinfo()");
        St_SInfoEx stSInfoEx = new St_SInfoEx();
        int ret = -1;
        if (sessionId >= 0) {
            ret = IOTCAPIs.IOTC_Session_Check_Ex(sessionId, stSInfoEx);
        }
        if (ret >= 0) {
            switch (stSInfoEx.LocalNatType) {
                case 1:
                    return "FCNAT";
                case 2:
                    return "ARCNAT";
                case 3:
                    return "PRCNAT ";
                case 4:
                    return "SNAT";
            }
        }
        return null;
    }

    /**
     * Uses the same mapping as getAppNatType, but reads RemoteNatType for the remote side.
     */
    public String getDeviceNatType() {
        IntercomLogUtils.i(TAG, "getDeviceStSinfo()");
        St_SInfoEx stSInfoEx = new St_SInfoEx();
        int ret = -1;
        if (sessionId >= 0) {
            ret = IOTCAPIs.IOTC_Session_Check_Ex(sessionId, stSInfoEx);
        }
        if (ret >= 0) {
            switch (stSInfoEx.RemoteNatType) {
                case 1:
                    return "FCNAT";
                case 2:
                    return "ARCNAT";
                case 3:
                    return "PRCNAT ";
                case 4:
                    return "SNAT";
            }
        }
        return null;
    }

    public int getServerChannel() {
        IntercomLogUtils.i(TAG, "getServerChannel()");
        // The free channel is requested once and cached until disconnect sets channel back to -1.
        if (channel == -1) {
            channel = IOTCAPIs.IOTC_Session_Get_Free_Channel(sessionId);
        }
        return channel;
    }

    public synchronized void startIoCtrl() {
        IntercomLogUtils.i(TAG, "startIoCtrl()");
        // Stopping a running IoCtrl thread first also empties the signal queue, so messages queued
        // before the restart are dropped.
        if (ioCtrlThread != null) {
            stopIoCtrl();
            IntercomLogUtils.i(TAG, "IoCtrlAbnormal");
        }
        ioCtrlThread = new Thread(new IoCtrlThread(this), "IoCtrl Thread");
        ioCtrlThread.setPriority(Thread.MAX_PRIORITY);
        ioCtrlThread.start();
    }

    public synchronized void startVideo() {
        IntercomLogUtils.i(TAG, "openVideoLabialSound");
        // A restart happens only when a thread exists and is not flagged interrupted. stopVideo
        // then clears the frame queues and resets firstVideoReceived before the new thread starts.
        if (null != videoThread && !videoThread.isInterrupted()) {
            stopVideo();
            IntercomLogUtils.e(TAG, VIDEO_ABNORMAL);
        }
        if (LinphoneManager.getLc() != null) {
            LinphoneManager.getLc().intercomVideoStart(LINPHONE_TEST_NUMBER, LINPHONE_TEST_NUMBER);
        }
        // VideoThread receives the current avIndex at construction, so later changes to the field
        // do not reach it.
        videoThread = new Thread(new VideoThread(this,avIndex), "Video Thread");
        videoThread.setPriority(Thread.MAX_PRIORITY - 1);
        videoThread.start();
        // Rendering starts 500 ms after the thread on LAN and 1000 ms otherwise, then runs every
        // 10 ms on its single-thread scheduler.
        long delay = TextUtils.equals(getConnectMode(), "LAN") ? 500 : 1000;
        //视频渲染线程，循环渲染视频帧
        if (videoScheduler != null && !videoScheduler.isShutdown()) {
            videoScheduler.shutdownNow();
            videoScheduler = null;
        }
        videoScheduler = new ScheduledThreadPoolExecutor(1);
        videoScheduler.scheduleAtFixedRate(new VideoRenderTask(this),delay, 10, TimeUnit.MILLISECONDS);
    }

    public boolean isVideoOK() {
        IntercomLogUtils.i(TAG, "isVideoOK " + videoOk);
        return videoOk;
    }

    public synchronized void startAudio() {
        IntercomLogUtils.i(TAG, "openAudioLabialSound()");

        IntercomLogUtils.i(TAG, "startAudioServer()");
        int[] resend = new int[1];
        int timeout = 10;
        // Any existing audio server is stopped before avServStart3 opens a new one with a timeout
        // of 10. channel is passed as stored, so it stays -1 unless getServerChannel has run.
        if (serverIndex >= 0) {
            AVAPIs.avServStop(serverIndex);
        }
        serverIndex = AVAPIs.avServStart3(sessionId, USERNAME, PASSWORD, timeout, 0, channel, resend);
        IntercomLogUtils.i(TAG, "startServer() mServerIndex : " + serverIndex + ",Channel=" + channel);
        if (videoThread == null) {
            LinphoneManager.getLc().intercomVideoStart(LINPHONE_TEST_NUMBER, LINPHONE_TEST_NUMBER);
        }

        if (audioThread != null) {
            if (!audioThread.isInterrupted()) {
                stopAudio();
                IntercomLogUtils.e(TAG, AUDIO_ABNORMAL);
            }
        }

        // Playback waits 1000 ms on LAN and 2000 ms otherwise, twice the video render delay, and
        // then runs every 20 ms.
        long delay = TextUtils.equals(getConnectMode(), "LAN") ?1000:2000;

        AudioParams audioParams = ApiConfig.audioParams;
        // The codec starts with the configured sample rate and channel count before the receive
        // thread begins feeding frames.
        LinphoneManager.getLc().intercomAudioStart(CODEC_WORD, audioParams.sampleRate, audioParams.channels);
        // 创建并启动音频接收线程
        audioThread = new Thread(new AudioReceiveTask(this,avIndex), "AudioRcv Thread");
        audioThread.setPriority(Thread.MAX_PRIORITY - 1);
        audioThread.start();
        //音频播放线程，循环获取并播放音频帧
        if (audioScheduler != null && !audioScheduler.isShutdown()) {
            audioScheduler.shutdownNow();
            audioScheduler = null;
        }
        audioScheduler = new ScheduledThreadPoolExecutor(1);
        audioScheduler.scheduleAtFixedRate(new AudioPlayTask(this),
                delay, 20, TimeUnit.MILLISECONDS);
    }

    public boolean isAudioOK() {
        IntercomLogUtils.i(TAG, "isAudioOK " + audioOk);
        return audioOk;
    }

    public void closeMedia( ) {
        IntercomLogUtils.i(TAG, "closeMedia()");
        stopVideo();
        stopAudio();
    }

    /**
     * Takes one message from SignalQueue per call. Returns -1 without sending if the queue is
     * empty or the message text is empty; otherwise returns the avSendIOCtrl result.
     */
    public final int sendIoCtrl() throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SignalMessage msg = SignalQueue.getInstance().queue.poll();
        int result = -1;
        if (msg == null || TextUtils.isEmpty(msg.data)) {
            return result;
        }
        IntercomLogUtils.i(TAG, "ioCtrlSendBuf: cmd=" + msg.cmd);
        IntercomLogUtils.i(TAG, "\n" + msg.data);
        // The body is a 4-byte length, then the text bytes, then one zero byte. The length counts
        // the encoded bytes plus the terminator; for text "abc", dataLength is 4 and the buffer is
        // 8 bytes.
        int dataLength = msg.data.getBytes().length + 1;
        int allLength = dataLength + 4;
        ByteBuffer data = ByteBuffer.allocate(allLength);
        data.put(ByteUtils.toBytes(dataLength));
        data.put(msg.data.getBytes());
        byte terminator = 0x00; // 终止标识
        data.put(new byte[]{terminator});
        // 根据命令字判断是否需要加密
        boolean isEncrypt = (msg.cmd == 272 ||
                msg.cmd == 273 ||
                msg.cmd == 274);
        byte[] payload =SignalProtocol.getInstance().encrypt(data.array(), isEncrypt);
        SignalProtocol payloadById = SignalProtocol.getInstance();
        // encryptFlag is written into the header below, so it follows the same three-command
        // choice that was passed to encrypt.
        if (isEncrypt) {
            payloadById.encryptFlag = 1;
        } else {
            payloadById.encryptFlag = 0;
        }
        // 命令字
        ByteBuffer cmdBuffer = ByteBuffer.allocate(2);
        // The command word uses ByteUtils.DEFAULT_ORDER, while packetLength further down is
        // written little-endian, so the two header fields have separate byte orders.
        cmdBuffer.order(ByteUtils.DEFAULT_ORDER);
        cmdBuffer.putShort(msg.cmd);
        byte[] cmdBytes = cmdBuffer.array();
        // 17字节包头
        ByteBuffer headerBuffer = ByteBuffer.allocate(SignalProtocol.HEADER_LENGTH);
        // packetLength covers header, payload and checksum. The payload part is read from the
        // payload field of the shared SignalProtocol instance.
        payloadById.packetLength = payloadById.checksumLength + SignalProtocol.HEADER_LENGTH + payloadById.payload.length;
        IntercomLogUtils.i("SignalProtocol", "length:" + payloadById.packetLength);
        headerBuffer.put(SignalProtocol.MAGIC);
        headerBuffer.put(payloadById.version);
        headerBuffer.put(cmdBytes);
        IntercomLogUtils.i("SignalProtocol", "HEADiSessionId:" + payloadById.sessionId);
        headerBuffer.put(ByteUtils.toBytes(payloadById.sessionId));
        headerBuffer.put(payloadById.encryptFlag);
        headerBuffer.put(payloadById.reserved);
        headerBuffer.put(ByteUtils.toBytes(payloadById.packetLength, ByteOrder.LITTLE_ENDIAN));
        payloadById.packet = headerBuffer.array();
        byte[] packet = payloadById.packet;
        // 校验和：包头与负载所有字节之和取负
        SignalProtocol checksumProtocol = SignalProtocol.getInstance();
        ByteBuffer checksumBuffer = ByteBuffer.allocate(checksumProtocol.checksumLength);
        byte[][] parts = {checksumProtocol.packet, checksumProtocol.payload};
        // The byte sum wraps modulo 256, and negating it makes header, payload and checksum add up
        // to zero. For a byte sum of 0x05 the checksum is 0xFB.
        byte sum = 0;
        for (byte[] part : parts) {
            for (byte b : part) {
                sum += b;
            }
        }
        checksumProtocol.checksum = (byte) (0 - sum);
        checksumBuffer.put(checksumProtocol.checksum);
        checksumProtocol.checksumBytes = checksumBuffer.array();
        byte[] checksumBytes = checksumProtocol.checksumBytes;
        // Bytes go out in the order header, payload, checksum, under the same command word that
        // was used in the header.
        int requestDataLength = payload.length + packet.length + checksumBytes.length;
        ByteBuffer requestData = ByteBuffer.allocate(requestDataLength);
        requestData.put(packet);
        requestData.put(payload);
        requestData.put(checksumBytes);
        IntercomLogUtils.i(TAG, "requestData(" + requestData.array().length + ") " + ByteUtils.toHexString(requestData.array(), ' '));
        result = AVAPIs.avSendIOCtrl(avIndex, msg.cmd, requestData.array(), requestData.array().length);
        IntercomLogUtils.i(TAG, "sendIoCtrlRet =" + result);
        return result;
    }

    public final synchronized void stopIoCtrl( ) {
        IntercomLogUtils.i(TAG, "stopIoCtrl()");
        // The thread is interrupted but not joined, so it may still be running when this returns.
        ioCtrlRunning = false;
        if (ioCtrlThread != null) {
            ioCtrlThread.interrupt();
            ioCtrlThread = null;
        }
        SignalQueue.getInstance().queue.clear();
    }

    public final synchronized void stopVideo() {
        IntercomLogUtils.i(TAG, "closeVideo()");
        // Both CallSession frame stores are cleared here, the audio one included, and
        // FrameBuffer's video queue is cleared at the end.
        CallSession.getInstance().clearVideoFrames();
        CallSession.getInstance().clearAudioFrames();
        videoRunning = false;
        if (videoThread != null) {
            videoThread.interrupt();
            videoThread = null;
        }
        if (videoScheduler != null && !videoScheduler.isShutdown()) {
            videoScheduler.shutdownNow();
            videoScheduler = null;
        }

        // Linphone video is stopped only when a core exists, matching the check in startVideo.
        if (LinphoneManager.getLc() != null) {
            LinphoneManager.getLc().intercomVideoStop();
        }

        videoTimestamp = 0;
        FrameBuffer.getInstance().videoQueue.clear();
        firstVideoReceived = false;
    }

    public int connect(String targetID) {
        int ret;
        IntercomLogUtils.i(TAG, "connectIOTCAV()");
        IntercomLogUtils.i(TAG, "------ connectIOTCAV start ------");
        // On a negative session id this returns -1 and leaves avIndex unchanged, while sessionId
        // keeps the negative value.
        sessionId = IOTCAPIs.IOTC_Get_SessionID();
        IntercomLogUtils.i(TAG, "mSid : " + sessionId + ",uid=" + targetID);
        if (sessionId < 0) {
            return -1;
        }
        IntercomLogUtils.e(TAG, "current speed = " + NetworkStats.getInstance().getSpeed(appContext.getApplicationInfo().uid));
        // The connect result is only logged. avClientStart2 runs either way, and its index is what
        // this method returns.
        ret = IOTCAPIs.IOTC_Connect_ByUID_Parallel(targetID, sessionId);
        IntercomLogUtils.i(TAG, "IOTCAPIs.IOTC_Connect_ByUID_Parallel -- result = " + ret);

        int[] servType = new int[1];
        int[] resend = new int[1];
        int timeOut = 15;
        avIndex = AVAPIs.avClientStart2(sessionId, USERNAME, PASSWORD, timeOut, servType, 0, resend);
        IntercomLogUtils.i(TAG, "AVAPIs.avClientStart2 --  mAvIndex = " + avIndex);

        IntercomLogUtils.i(TAG, "------ connectIOTCAV end ------");
        return avIndex;
    }

    /**
     * 截屏
     */
    public void snapShot(String fileName) {
        IntercomLogUtils.i(TAG, "snapShot() fileName:"+fileName);
        LinphoneManager.getLc().intercomSnapShot(fileName);
    }

    /**
     * 停止音频线程
     */
    public final synchronized void stopAudio() {
        IntercomLogUtils.i(TAG, "closeAudio()");
        // Clearing audioRunning ends the AudioReceiveTask loop at its next check, and the
        // interrupt wakes it from its sleeps, where the loop also breaks.
        audioRunning = false;
        if (audioThread != null) {
            audioThread.interrupt();
            audioThread = null;
        }
        if (audioScheduler != null && !audioScheduler.isShutdown()) {
            audioScheduler.shutdownNow();
            audioScheduler = null;
        }
        // Unplayed frames are dropped and audioTimestamp goes to 0. Once video is also below 220,
        // VideoRenderTask is back on its direct-render path.
        MediaHub.getInstance().audioQueue.clear();
        audioTimestamp = 0;
    }

    /**
     * Only queues the message; it goes out when sendIoCtrl next polls the queue, so the 0 returned
     * says nothing about sending.
     */
    public int sendSdpInfo(short cmd,String sdp) {
        IntercomLogUtils.i(TAG, "sendSdpInfo()");
        SignalMessage msg = new SignalMessage();
        msg.cmd = cmd;
        msg.data = sdp;
        SignalQueue.getInstance().enqueue(msg);
        return 0;
    }

    public final void sendAudioData(byte[] buf, int length) {
        byte bResendVers = 2;
        // The 16-byte frame header has only its first three bytes set, and the rest stay zero.
        byte[] buf1 = new byte[16];
        byte[] header = new byte[]{(byte) 0x90, (byte) 0x00};
        System.arraycopy(header, 0, buf1, 0, 2);
        System.arraycopy(new byte[]{bResendVers}, 0, buf1, 2, 1);
        // Audio goes out on the server index opened by startAudio, not on avIndex.
        int ret = AVAPIs.avSendAudioData(serverIndex, buf, length, buf1, buf1.length);
        IntercomLogUtils.i(TAG, "avSendAudioData: " + ret);
    }

    public final int parseHeader(String type, byte[] headerBuf) {
        byte[] timestampByte = new byte[4];
        // Bytes 12 to 15 of the header hold the timestamp, which readInt reads little-endian.
        System.arraycopy(headerBuf, 12, timestampByte, 0, timestampByte.length);
        int timestamp = readInt(timestampByte, 0);
        return timestamp;
    }

    /**
     * 将从 offset 开始的 4 字节（小端序）转换为 int
     */
    public int readInt(byte[] data, int offset) {
        int n = 0;
        // Builds the value from the highest byte down. For bytes 0x01, 0x02, 0x00, 0x00 the result
        // is 0x0201, which is 513, and a top byte of 0x80 or more gives a negative int.
        n |= (data[3 + offset] & 0xff);
        n <<= 8;
        n |= (data[2 + offset] & 0xff);
        n <<= 8;
        n |= (data[1 + offset] & 0xff);
        n <<= 8;
        n |= (data[0 + offset] & 0xff);
        return n;
    }

    /**
     * 解码视频帧
     */
    public final void decodeVideoFrame(MediaFrame frame) {
        // Frames are dropped while videoRunning is false, so render ticks that run after stopVideo
        // decode nothing.
        if (null == frame.data || frame.data.length <= 0 || !videoRunning) return;
        LinphoneManager.getLc().intercomVideoDecode(frame.data);
        videoTimestamp = frame.timestamp;
        //首个 SPS 帧（NAL 类型 7）到达时通知监听者
        if (!firstVideoReceived) {
            // Byte 4 is read as the NAL header, which assumes a four-byte start code before it.
            // Listeners fire once, and later frames skip this check until stopVideo resets the
            // flag.
            firstVideoReceived = frame.data != null && frame.data.length > 4 && (frame.data[4] & 0x1F) == 7;
            if (firstVideoReceived) {
                for (IntercomListener listener : CallSession.getInstance().listeners) {
                    listener.playFirstVideo();
                }
            }
        }
    }

    public void closeAll() {
        IntercomLogUtils.i(TAG, "closeAll()");
        // The connection goes first, then IO control, then the media threads and schedulers.
        stopConnect();
        stopIoCtrl();
        closeMedia();
    }


}
