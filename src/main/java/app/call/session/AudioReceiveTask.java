/*
 * Runs the two-way audio loop for one AV index until audioRunning is cleared, the thread is
 * interrupted, or the session ends. Each pass sends any captured Linphone audio through
 * ClientManager.sendAudioData, sleeps 10 ms, then receives one remote frame and hands it to
 * MediaHub, where AudioPlayTask picks it up.
 */
package app.call.session;

import app.call.model.MediaFrame;
import app.call.util.MediaHub;

import com.telvozo.cloud.intercom.utils.IntercomLogUtils;
import com.melrarel.LinphoneManager;
import com.tutk.IOTC.AVAPIs;

import java.util.Arrays;

public class AudioReceiveTask implements Runnable {

    public int frameCount = 0;
    public final ClientManager client;
    public int avIndex;

    public AudioReceiveTask(ClientManager client,int avIndex){
        this.client=client;
        this.avIndex=avIndex;
    }

    @Override
    public void run() {
        int nReadSize;
        int ret;
        byte[] outAudioData = new byte[32];//录音数据缓冲
        byte[] HeadBuf = new byte[16];  // 包头数据
        byte[] mRecvBuf = new byte[1024];  // 数据
        frameCount = 0 ;
        client.audioRunning=true;
        while (client.audioRunning) {
            nReadSize = 0;
            // Capture is skipped until frameCount reaches 5. On the first pass frameCount is 0, so
            // the modulo check below resets it to 5, and reading starts from the second pass.
            if (frameCount >= 5) nReadSize = LinphoneManager.getLc().intercomGetAudioData(outAudioData);
            if (nReadSize != 0) {
                // 发送录音数据
                client.sendAudioData(outAudioData, nReadSize);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                String err = e.getMessage();
                IntercomLogUtils.i("AudioThread", err != null ? err : "no detail exception message");
                break;
            }
            // The check runs before the increment, so 0 and each multiple of 300 hit. After a
            // reset to 5, the next hit comes at 300, 295 passes later, and audioOk stays false
            // until a frame arrives again.
            if (frameCount++ % 300 == 0) {
                frameCount = 5 ;
                client.audioOk = false;
            }
            int[] frmNoArray = new int[1];
            ret = AVAPIs.avRecvAudioData(avIndex, mRecvBuf, mRecvBuf.length, HeadBuf, HeadBuf.length, frmNoArray);
            // These three errors end the loop. A lost frame is skipped, and no-data waits 5 ms
            // before trying again.
            if (ret == AVAPIs.AV_ER_SESSION_CLOSE_BY_REMOTE || ret == AVAPIs.AV_ER_REMOTE_TIMEOUT_DISCONNECT || ret == AVAPIs.AV_ER_INVALID_SID) break;
            else if (ret == AVAPIs.AV_ER_LOSED_THIS_FRAME) continue;
            else if (ret == AVAPIs.AV_ER_DATA_NOREADY) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    String err = e.getMessage();
                    IntercomLogUtils.i("AudioThread", err != null ? err : "Audio data no ready sleep InterruptedException");
                    break;
                }
                continue;
            }
            CallSession.getInstance().audioFrameCount++ ;
            client.audioOk = true;
            // Only a positive return is a payload length. The copy trims the 1024-byte buffer to
            // that length, and the timestamp comes from the 16-byte header.
            if (ret > 0) {
                MediaFrame frame = new MediaFrame();
                frame.data = Arrays.copyOfRange(mRecvBuf, 0, ret);
                frame.timestamp = client.parseHeader("audio", HeadBuf);
                MediaHub.getInstance().addAudioFrame(frame);
            }
        }
    }
}
