/*
 * Moves one received audio frame per run from the MediaHub audio queue into Linphone playback.
 * ClientManager.startAudio schedules it every 20 ms.
 */
package app.call.session;

import app.call.model.MediaFrame;
import app.call.util.MediaHub;

import com.melrarel.LinphoneManager;

public class AudioPlayTask implements Runnable {

    public final ClientManager client;

    public AudioPlayTask(ClientManager client) {
        this.client = client;
    }

    @Override
    public void run() {
        try {
            MediaFrame frame = MediaHub.getInstance().audioQueue.poll();
            if (frame != null && frame.data != null && frame.data.length > 0) {
                LinphoneManager.getLc().intercomSetAudioData(frame.data);
                // The timestamp of the frame just played becomes audioTimestamp, which
                // VideoRenderTask compares with videoTimestamp.
                client.audioTimestamp = frame.timestamp;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
