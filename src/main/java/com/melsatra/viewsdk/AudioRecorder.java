/*
 * Captures 8 kHz mono 16-bit microphone audio through one shared AudioRecord and hands GSM-encoded
 * frames to registered listeners. Adding a listener starts capture, and removing the last one
 * stops it. The frames are produced by a GsmThread that uses this object's fields as its buffers,
 * streams and flags.
 */
package com.melsatra.viewsdk;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;

import com.gViewerX.util.LogUtils;
import com.vigocam.lib.AudioCodec;

import java.io.FileOutputStream;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 录音单例
 *
 */
@SuppressLint("NewApi")
public class AudioRecorder {
	/**
	 * 音频的数据大小
	 */
	static int AUDIO_DATA_SIZE = 320;
	/**
	 * 编码过后的数据大小
	 */
	private static int ENCODE_DATA_SIZE = 33;  
	private static AudioRecorder mInstance;
	/**
	 * 系统自带的录音器
	 */
	public AudioRecord mAudioRecord;
	
	/**
	 * Stays 0 on older releases, where the constructor never reads the id.
	 */
	private int mSessionID = 0;
	/**
	 * 录音线程
	 */
	private GsmThread mGsmThread;
	/**
	 * gsm编码器
	 */
	AudioCodec mAudioCoder = new AudioCodec();
	/**
	 * 监听器集合
	 */
	CopyOnWriteArraySet<GsmCoderCallback> mGsmCoderCallbackList = new CopyOnWriteArraySet<GsmCoderCallback>();
	/**
	 * 录音机状态， 录音 / 不录音
	 */
	boolean isRecording;
	/**
	 * 未编码数据 数据流
	 */
	FileOutputStream mRawFos;
	/**
	 * 已编码数据 数据流
	 */
	FileOutputStream mEncodeFos;
	/**
	 * 音频数据
	 */
	byte[] mAudioData = new byte[AUDIO_DATA_SIZE];
	/**
	 * 编码过后的数据
	 */
	byte[] mEncodeData = new byte[ENCODE_DATA_SIZE];
	/**
	 * 是否创建了文件流
	 */
	boolean mFirst = true;
	
	/**
	 * Used only by GsmThread to throttle logging and never reset on stop, so it carries across
	 * sessions.
	 */
	int mCount = 0;

	/**
	 * 编码后音频数据的监听器
	 */
	public interface GsmCoderCallback {
		/**
		 * 音频录音回调
		 * @param data 编码后的音频数据
		 */
		public void audioRecord(byte[] data);
	}

	/**
	 * 获取录音会话ID
	 */
	public int getSessionID()
	{
		return mSessionID;
	}
	/**
	 * 获取安卓系统版本号
	 */
	public int getAndroidSDKVersion() {
        return Build.VERSION.SDK_INT;
    }
	private AudioRecorder() {
		// The buffer given to AudioRecord is the larger of 320 bytes and this minimum: a minimum
		// of 640 gives 640, and one of 256 gives 320.
		int minBufferSize = AudioRecord.getMinBufferSize( 8000,  
				AudioFormat.CHANNEL_CONFIGURATION_MONO, 
				AudioFormat.ENCODING_PCM_16BIT);  
		int sdkVersion = getAndroidSDKVersion();
		// Newer releases try the voice-communication source first and fall back to DEFAULT if that
		// instance is not initialized.
		if(sdkVersion>Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1){
			if(AUDIO_DATA_SIZE > minBufferSize)
			{
				mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, 8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, 
						 AudioFormat.ENCODING_PCM_16BIT,  AUDIO_DATA_SIZE);
				if(mAudioRecord.getState()!=AudioRecord.STATE_INITIALIZED){
					mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, 8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, 
							 AudioFormat.ENCODING_PCM_16BIT,  AUDIO_DATA_SIZE);
				}
			}
			else
			{
				mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, 8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, 
						 AudioFormat.ENCODING_PCM_16BIT,  minBufferSize);	
				if(mAudioRecord.getState()!=AudioRecord.STATE_INITIALIZED){
					mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, 8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, 
							 AudioFormat.ENCODING_PCM_16BIT,  minBufferSize);
				}
			}
			mSessionID = mAudioRecord.getAudioSessionId();
		}else{
			 if(AUDIO_DATA_SIZE > minBufferSize)
			   {
				   mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.DEFAULT
							, 8000, AudioFormat.CHANNEL_CONFIGURATION_MONO
							, AudioFormat.ENCODING_PCM_16BIT,  AUDIO_DATA_SIZE);
			   }
			   else
			   {
				   mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.DEFAULT
							, 8000, AudioFormat.CHANNEL_CONFIGURATION_MONO
							, AudioFormat.ENCODING_PCM_16BIT,  minBufferSize);	
			   }
			
		}
		
	}
	/**
	 * 获取单例
	 */
	public static AudioRecorder getInstance() {
		if (mInstance == null) {
			synchronized (AudioRecorder.class) {
				if (mInstance == null) {
					mInstance = new AudioRecorder();
				}
			}
		}
		return mInstance;
	}
	/**
	 * 检测可用性
	 * @return 可用性
	 */
	public boolean audioState()
	{
		if(mAudioRecord.getState() == AudioRecord.STATE_INITIALIZED)
			return true;
		else
			return false;
	}
	
	/**
	 * 添加监听器
	 * @param callback 要添加的监听器
	 */
	public void addCallback(GsmCoderCallback callback)
	{
		// The set ignores duplicates, and startRecord only logs when capture is already running,
		// so only the first listener starts the thread.
		mGsmCoderCallbackList.add(callback);
		startRecord();
	}
	/**
	 * 删除监听器
	 * @param callback 要删除的监听器
	 */
	public void deleteCallback(GsmCoderCallback callback)
	{
		// Capture stops only when the set becomes empty.
		mGsmCoderCallbackList.remove(callback);
		stopRecord();
	}
	/**
	 * 开启录音
	 */
	private void startRecord()
	{
		if (!isRecording && mAudioRecord.getState() == AudioRecord.STATE_INITIALIZED)
		{
			// isRecording is set before the thread starts, or its loop condition would fail at
			// once and the thread would exit; the codec is opened and recording started first so
			// the first read and encode can succeed.
			isRecording = true;
			mAudioCoder.open();
			mAudioRecord.startRecording();
			mGsmThread = new GsmThread(this);  
			mGsmThread.start();
		}
		else
		{
			// Also reached when capture is already running, so adding another listener then also
			// logs this.
			LogUtils.e("AudioRecorder.clazz--->>>startRecord AudioRecord.STATE_INITIALIZED we can not startRecording!!!!!!!!!!!");
		}
	}
	/**
	 * 停止录音
	 */
	private void stopRecord()
	{
		if(mGsmCoderCallbackList.isEmpty() && mGsmThread != null && mAudioRecord.getState() == AudioRecord.STATE_INITIALIZED)
		{
			isRecording = false;
			// The old thread must end, finally block included, before a new one can start.
			try {
				mGsmThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Closed only after join returns, so the codec is never closed while the thread may
			// still be encoding.
			mAudioCoder.close();
			mAudioRecord.stop();
			mGsmThread.interrupt();
			mGsmThread = null;
		}
	}
}
