/*
 * Runs every 10 ms from ClientManager.startVideo and decodes frames from FrameBuffer at a pace set
 * by the gap between the client's video and audio timestamps. Each decode goes through
 * decodeVideoFrame, which advances videoTimestamp, so each branch works on values that earlier
 * decodes set.
 */
package app.call.session;

import app.call.model.MediaFrame;
import app.call.util.FrameBuffer;

import android.os.SystemClock;

/**
 * 视频渲染任务
 * 从FrameBuffer取出视频帧
 * 根据当前音视频时间戳同步情况，决定本次渲染的帧数与时机
 */
public class VideoRenderTask implements Runnable {

    public final ClientManager client;

    public VideoRenderTask(ClientManager client) {
        this.client = client;
    }

    @Override
    public void run() {
        try {
            // Taken before any poll, so it reflects the backlog at the start of this tick.
            int videoBufferSize = FrameBuffer.getInstance().videoQueue.size();

            // 视频和音频时间戳都小于220时，直接渲染视频帧
            if (client.videoTimestamp < 220 && client.audioTimestamp < 220) {
                MediaFrame frame = FrameBuffer.getInstance().pollFrame();
                if (frame != null) {
                    client.decodeVideoFrame(frame);
                }
                return;
            }

            // 计算音视频时间戳差值
            long diff = Math.abs(client.videoTimestamp - client.audioTimestamp);
            if (diff > 250 && client.audioTimestamp != 0) { // 音视频时间差大于250才开始视音频同步
                if (client.videoTimestamp - client.audioTimestamp > 250) {
                    // 视频时间戳超过音频时间戳，说明视频播放太快
                    if (videoBufferSize >= 30) {
                        // 当前队列积压帧较多，继续按节拍渲染
                        MediaFrame frame = FrameBuffer.getInstance().pollFrame();
                        if (frame != null) client.decodeVideoFrame(frame);
                    } else {
                        // 队列较少，控制渲染频率（约8.6帧/秒）
                        long currentTime = SystemClock.elapsedRealtime();
                        // lastRenderTime lives on the client and is updated only here, so the 116
                        // ms gap is measured from the last throttled decode.
                        if (currentTime - client.lastRenderTime < 116) {
                            return; // 不满足帧间隔，跳过
                        }
                        client.lastRenderTime = currentTime;
                        MediaFrame frame = FrameBuffer.getInstance().pollFrame();
                        if (frame != null) client.decodeVideoFrame(frame);
                    }
                } else if (client.audioTimestamp - client.videoTimestamp > 250) {
                    // 音频时间戳超过视频，连续渲染多帧追赶音频
                    while (client.audioTimestamp - client.videoTimestamp > 250) {
                        MediaFrame frame = FrameBuffer.getInstance().pollFrame();
                        if (frame == null) {
                            break;
                        }
                        client.decodeVideoFrame(frame);
                    }
                }
            } else {
                // 时间戳差值较小，正常渲染一帧
                MediaFrame frame = FrameBuffer.getInstance().pollFrame();
                if (frame != null) {
                    client.decodeVideoFrame(frame);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
