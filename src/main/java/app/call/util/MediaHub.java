/*
 * Holds up to 100 received audio frames in arrival order. The reader takes them straight from the
 * public audioQueue.
 */
package app.call.util;

import app.call.model.MediaFrame;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Audio frames received from the device, waiting for AudioPlayTask.
 */
public class MediaHub {

    private static final int MAX_FRAMES = 100;
    private static final MediaHub instance = new MediaHub();

    public final LinkedBlockingQueue<MediaFrame> audioQueue = new LinkedBlockingQueue<MediaFrame>();

    public static MediaHub getInstance() {
        return instance;
    }

    public void addAudioFrame(MediaFrame frame) {
        // When the queue is full, the oldest frame is discarded so playback stays near live.
        if (audioQueue.size() >= MAX_FRAMES) {
            audioQueue.poll();
        }
        audioQueue.offer(frame);
    }
}
