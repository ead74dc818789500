/*
 * Wraps one shared AudioTrack that plays 8 kHz mono 16-bit PCM in streaming mode, and the instance
 * methods pass straight through to it.
 */
package com.melsatra.viewsdk;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.gViewerX.util.LogUtils;

public class AudioTracker {
	
	/**
	 * 系统自带的播放器
	 */
	private static AudioTrack mAudioTrack;
	/**
	 * 播放器缓冲大小
	 */
	private int mPlayerBufferSize = AudioTrack.getMinBufferSize(8000,  
            AudioFormat.CHANNEL_CONFIGURATION_MONO, 
            AudioFormat.ENCODING_PCM_16BIT);
	private static AudioTracker mInstance;
	
	private AudioTracker(boolean isSessionIDOn, int sessionID) {
		// 得到播放缓冲区大小  
        switch(mPlayerBufferSize) {  
        case AudioTrack.ERROR_BAD_VALUE:  
            LogUtils.i("AudioTracker.clazz--->>>construct 无效的音频参数");
            break;
        case AudioTrack.ERROR:
        	LogUtils.i("AudioTracker.clazz--->>>construct 不能够查询音频输出的性能");

            break;  
        default:  
            LogUtils.i("AudioTracker.clazz--->>>construct AudioTrack的音频缓冲区的最小尺寸(与本机硬件有关)：" + mPlayerBufferSize);
            break;  
        }  

		// The buffer size is passed on even when the switch above logged an error code. A true
		// isSessionIDOn makes the track join the given audio session; otherwise
		// AudioManager.AUDIO_SESSION_ID_GENERATE has the system assign a new one.
		mAudioTrack = new AudioTrack(
				AudioManager.STREAM_MUSIC,
				8000,
				AudioFormat.CHANNEL_CONFIGURATION_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
                mPlayerBufferSize,
                AudioTrack.MODE_STREAM,
                isSessionIDOn ? sessionID : AudioManager.AUDIO_SESSION_ID_GENERATE
                );
		LogUtils.i("AudioTracker.clazz--->>>getInstance mAudioTrack:" + mAudioTrack);
	}
	/**
	 * 获取单例
	 */
	public static AudioTracker getInstance(boolean isSessionIDOn, int sessionID) {
		LogUtils.i("AudioTracker.clazz--->>>getInstance mInstance:" + mInstance);
		if (mInstance == null) {
			synchronized (AudioTracker.class) {
				if (mInstance == null) {
					// Only the arguments of the first call are used; later calls return the
					// existing player whatever session settings they pass.
					mInstance = new AudioTracker(isSessionIDOn, sessionID);
				}
			}
		}
		return mInstance;
	}
	
	/**
	 * Static so the track can be reached without an instance; it is null until getInstance has run
	 * once.
	 */
	public static AudioTrack getAudioTrack() {
		LogUtils.i("AudioTracker.clazz--->>>getAudioTrack mAudioTrack:" + mAudioTrack);
		return mAudioTrack;
	}
	
	/**
	 * 写入音频输出
	 * @param data 数据
	 * @param startIndex 开始时的脚标
	 * @param sampleSize 要写入的数据长度
	 */
	public int write(byte[] data, int startIndex, int sampleSize)
	{
		// In streaming mode this call blocks until the data is queued; it returns the number of
		// bytes written or a negative AudioTrack error code.
		return mAudioTrack.write(data, startIndex, sampleSize);
	}
	/**
	 * 启动播放器
	 */
	public void resume()
	{
		// Same as play(): both call AudioTrack.play(), which also resumes a paused track.
		mAudioTrack.play();
	}
	/**
	 * 启动播放器
	 */
	public void play()
	{
		mAudioTrack.play();
	}
	/**
	 * 暂停播放
	 */
	public void pause()
	{
		mAudioTrack.pause();
	}
	/**
	 * 停止播放
	 */
	public void stop()
	{
		mAudioTrack.stop();
	}
	/**
	 * 释放播放器
	 */
	public void release()
	{
		mAudioTrack.release();
	}

}
