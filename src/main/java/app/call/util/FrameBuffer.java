/*
 * Bounded FIFO of received video frames. push drops the oldest frame once 200 are held, and
 * pollFrame returns the next frame, or null, without blocking.
 */
package app.call.util;

import app.call.model.MediaFrame;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Video frames received by VideoThread, waiting for VideoRenderTask.
 */
public class FrameBuffer {

    private static final int MAX_FRAMES = 200;
    private static final FrameBuffer instance = new FrameBuffer();

    public final LinkedBlockingQueue<MediaFrame> videoQueue = new LinkedBlockingQueue<MediaFrame>();

    public static FrameBuffer getInstance() {
        return instance;
    }

    public void push(MediaFrame frame) {
        // Dropping from the head keeps the newest frames, so a slow reader skips ahead instead of
        // falling further behind.
        if (videoQueue.size() >= MAX_FRAMES) {
            videoQueue.poll();
        }
        videoQueue.offer(frame);
    }

    public MediaFrame pollFrame() {
        return videoQueue.poll();
    }
}
