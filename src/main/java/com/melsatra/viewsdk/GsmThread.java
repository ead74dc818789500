/*
 * Runs the capture loop for AudioRecorder for as long as recording is on and listeners remain.
 * Each pass reads a 320-byte PCM frame and copies it to a raw file. It then GSM-encodes the frame
 * into the recorder's encode buffer, copies that to a second file and passes the buffer to every
 * listener. All buffers, streams and flags live on the recorder object. On leaving the loop,
 * normally or through an error, it clears isRecording, resets mFirst so the next run recreates the
 * files, and closes the streams.
 */
package com.melsatra.viewsdk;

import android.os.Environment;

import com.gViewerX.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class GsmThread extends Thread
{
	final AudioRecorder recorder;
	GsmThread(AudioRecorder audioRecorder)
	{
		this.recorder = audioRecorder;
	}
	public void run()
	{
		try{
			while(recorder.isRecording && !recorder.mGsmCoderCallbackList.isEmpty())
			{
				//录制音频数据
				recorder.mAudioRecord.read(recorder.mAudioData, 0, AudioRecorder.AUDIO_DATA_SIZE);
				// On the first pass of a session both files under external storage are deleted and
				// reopened; a stream that fails to open stays null, and frames are still encoded
				// and delivered, just not saved to that file.
				if(recorder.mFirst)
				{
					recorder.mFirst = false;
					recorder.mRawFos = null;
					recorder.mEncodeFos = null;
					try {
					String mFileName = Environment.getExternalStorageDirectory()+ "/"+"text_raw_audio.pcm"; 
					File file = new File(mFileName);
					if (file.exists()) 
					{
							file.delete();
					}
					recorder.mRawFos = new FileOutputStream(mFileName);
					mFileName = Environment.getExternalStorageDirectory()+ "/"+"text_encode_audio.pcm"; 
					file = new File(mFileName);
					if (file.exists()) 
					{
							file.delete();
					}
					recorder.mEncodeFos = new FileOutputStream(file);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (recorder.mRawFos != null) {
					recorder.mRawFos.write(recorder.mAudioData);
				}
				//音频数据编码
				recorder.mAudioCoder.gsmEncode(recorder.mAudioData, recorder.mEncodeData , 1);
				if (recorder.mEncodeFos != null) {
					recorder.mEncodeFos.write(recorder.mEncodeData);
				}
				// Logs at frame 51, then resets so the increment leaves 1, making later logs come
				// every 49 frames.
				if(recorder.mCount==50)
				{
					recorder.mCount = 0;
					LogUtils.e("AudioRecorder.clazz--->>>startRecord raw audio data length is " + recorder.mAudioData.length + 
							", encode audio data length is " + recorder.mEncodeData.length);
				}
				recorder.mCount++;

				// Every listener receives the same array, which the next pass overwrites, so a
				// listener that keeps the data must copy it before returning.
				for (AudioRecorder.GsmCoderCallback callback : recorder.mGsmCoderCallbackList) {
					callback.audioRecord(recorder.mEncodeData);
				}
			}
		}
		catch (Throwable t)
		{	
			recorder.isRecording = false;
			t.printStackTrace();
			try {
				recorder.mFirst = true;
				if (recorder.mRawFos != null) {
					recorder.mRawFos.close();
				}
				if (recorder.mEncodeFos != null) {
					recorder.mEncodeFos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		finally
		{
			recorder.isRecording = false;	
			try {
				recorder.mFirst = true;
				//清除完成缓存写入以后的残余数据
				if (recorder.mRawFos != null) {
					recorder.mRawFos.flush();
				}
				if (recorder.mEncodeFos != null) {
					recorder.mEncodeFos.flush();
				}
				if (recorder.mRawFos != null) {
					recorder.mRawFos.close();
				}
				if (recorder.mEncodeFos != null) {
					recorder.mEncodeFos.close();
				}
			} catch (IOException e) {

				e.printStackTrace();
			}
		}
	}
}
