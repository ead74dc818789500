/*
 * Shared audio format, codec, frame flag and timeout values; every timeout is in milliseconds,
 * written as seconds times 1000 except the 100 ms short one.
 */
package com.telvozo.cloud.intercom.common;

public interface IntercomConstant {
    int AUDIO_CHANNEL_MONO = 0;
    int AUDIO_DATABITS_16 = 1;
    int AUDIO_SAMPLE_8K = 0;
    int IPC_FRAME_FLAG_IFRAME = 0x01;
    int MEDIA_CODEC_AUDIO_G711U = 0x89;     // 137
    int MEDIA_CODEC_AUDIO_G711A = 0x8A;     // 138
    int MEDIA_CODEC_AUDIO_AMR = 0x90;       // 144

    /**
     * Written in decimal, unlike the hex audio codec ids above.
     */
    int MEDIA_CODEC_VIDEO_MJPEG = 79;       // MJPEG
    int SHORT_TIME_OUT = 100;           // 100毫秒
    int IOTC_TIME_OUT = 1000 * 15;      // 15秒
    int OPEN_TIME_OUT = 1000 * 5;      // 5秒
    int RATE_TIME = 1000 * 5;           // 5秒
    int SIGNAL_TIME_OUT = 1000 * 10;    // 10秒
    int KEEP_TIME_OUT = 1000 * 15;      // 15秒
}
