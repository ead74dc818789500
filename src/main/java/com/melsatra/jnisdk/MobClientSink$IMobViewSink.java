/*
 * Callback interface for a view session. Every method gets the IMobView that raised the event,
 * then error codes, connection info, media frames as InfoMediaData or upload and download figures
 * as floats, and returns int.
 */
package com.melsatra.jnisdk;

public interface MobClientSink$IMobViewSink {
    public int onViewError(IMobView mobView, int ndError);
    public int onAuthenticate(IMobView mobView, int ndError);
    public int onConnect(IMobView mobView, int ndError, InfoDevConnectSucc info);
    public int onPlayError(IMobView mobView, int ndError, String pInfo);
    public int onVideoData(IMobView mobView, InfoMediaData pVideo);
    public int onAudioData(IMobView mobView, InfoMediaData pAudio);
    public int onTrafficStatistics(IMobView mobView, float fUp, float fDown);
    public int onConnectInfo(IMobView mobView, InfoDeviceConnect connectInfo, InfoDeviceConnect InfoServerConnect);
    public int onPlaybackFinished(IMobView mobView);
}
