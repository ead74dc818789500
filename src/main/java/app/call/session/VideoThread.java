/*
 * Pulls video frames from channel avIndex while the session's videoRunning flag is true and pushes
 * each positive-length frame, with its header-based timestamp, into FrameBuffer. The first good
 * read after the loop starts sets sessionOpen and calls rcvFirstVideo on every CallSession
 * listener. The loop ends on remote close, remote timeout, an invalid SID, or an interrupt during
 * the no-data sleep.
 */
package app.call.session;

import app.call.model.MediaFrame;
import app.call.util.FrameBuffer;

import com.telvozo.cloud.intercom.listener.IntercomListener;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;
import com.tutk.IOTC.AVAPIs;

import java.util.Arrays;

public class VideoThread implements Runnable {
    public int avIndex;
    public final ClientManager session;

    public VideoThread(ClientManager session, int id) {
        this.session = session;
        this.avIndex = id;
    }

    public int frameCounter;

    @Override
    public void run() {
        byte[] info = new byte[16];
        byte[] data = new byte[102400];

        int[] actualFrameSize = new int[1];
        int[] expectedFrameSize = new int[1];
        int[] actualFrameInfoSize = new int[1];

        // Cleared at start so the first good read of this run fires rcvFirstVideo again.
        session.sessionOpen = false;

        session.videoRunning = true;
        while (session.videoRunning) {
            int[] frameIndex = new int[1];
            int result = AVAPIs.avRecvFrameData2(avIndex, data, data.length, actualFrameSize, expectedFrameSize, info, info.length, actualFrameInfoSize, frameIndex);

            if (result < 0) {
                if (frameCounter % 10 == 0) {
                }
            }
            if (frameCounter++ % 500 == 0) {
                frameCounter = 0;
                session.videoOk = false;
            }

            // With no data ready, the thread sleeps 10 ms and polls again; an interrupt logs its
            // message, or a fixed text when the message is null, and ends the loop. Lost or
            // incomplete frames are skipped without any action.
            if (result == AVAPIs.AV_ER_DATA_NOREADY) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    String msg = e.getMessage();
                    if (msg == null) msg = "no detail exception message";
                    IntercomLogUtils.i("VideoThread", msg);
                    break;
                }
            } else if (result == AVAPIs.AV_ER_LOSED_THIS_FRAME || result == AVAPIs.AV_ER_INCOMPLETE_FRAME) {
            } else if (result == AVAPIs.AV_ER_SESSION_CLOSE_BY_REMOTE || result == AVAPIs.AV_ER_REMOTE_TIMEOUT_DISCONNECT || result == AVAPIs.AV_ER_INVALID_SID) {
                // 视频数据无流时，退出线程
                break;
            } else {
                // Any other result counts as a good read, including 0: it sets videoOk and adds to
                // CallSession.videoFrames, but only a result above 0 builds a frame.
                if (!session.sessionOpen) {
                    session.sessionOpen = true;
                    for (IntercomListener listener : CallSession.getInstance().listeners) {
                        listener.rcvFirstVideo();
                    }
                }
                session.videoOk = true;
                ++ CallSession.getInstance().videoFrames;
                if (result > 0) {
                    MediaFrame frame = new MediaFrame();
                    // Copies only the first result bytes because the data buffer is reused on the
                    // next read; for example, a result of 4000 gives a 4000-byte frame.
                    frame.data = Arrays.copyOfRange(data, 0, result);
                    // The timestamp comes from the 16-byte info header returned with the same
                    // read.
                    frame.timestamp = session.parseHeader("video", info);
                    FrameBuffer.getInstance().push(frame);
                }
            }
        }
    }
}
