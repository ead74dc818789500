/*
 * Receives Baidu push callbacks. onBind records the channel id both in a static InfoPush and in
 * the "dong_push" preferences, where DongPushMsgManager.getPushInfoList reads it. onMessage
 * forwards pass-through text to DongPushMsgManager.pushMessageChange, and the remaining callbacks
 * are empty.
 */
package com.melsatra.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.melsatra.dongsdk.PushInfo;
import com.melsatra.jnisdk.InfoPush;
import com.gViewerX.util.LogUtils;

import java.util.List;

public class BaiDuPushMessageReceiver extends PushMessageReceiver {
	// 调用PushManager.startWork后，sdk将对push
	// server发起绑定请求，这个过程是异步的。绑定请求的结果通过onBind返回。
	public static String mChannelId;
	/**
	 * Static so DongPushMsgManager can read it without an instance; it stays null until onBind
	 * runs with a non-empty id in this process.
	 */
	public static InfoPush	mBaiDuInfoPush;


	@Override
	public void onBind(Context context, int errorCode, String appId,
			String userId, String channelId, String requestId) {
		LogUtils.e("BaiDuPushMessageReceiver.clazz--->>>onBind channelId:" + channelId+",mBaiDuInfoPush == null ? "+(mBaiDuInfoPush == null));
        if(context == null){

        	return;
		}
        // An empty channel id returns before anything changes, so an earlier id stays in both the
        // field and the preferences; errorCode is never checked, only the id decides.
        if(TextUtils.isEmpty(channelId)){

			return;
		}

		// mChannelId always takes the newest channel id, and so does mBaiDuInfoPush. A later,
		// different id is written back under "baidu_channelid".
		mChannelId = channelId;

		SharedPreferences pushSharePreferences = context.getSharedPreferences("dong_push", Context.MODE_PRIVATE);
		String baiDuChannlId = pushSharePreferences.getString("baidu_channelid", "");
        if(!TextUtils.isEmpty(baiDuChannlId) && baiDuChannlId.equals(mChannelId)){
			// Both branches build the same token, because here the stored id equals mChannelId;
			// the branch only decides whether the preference must be rewritten, so an unchanged id
			// costs no write.
			mBaiDuInfoPush = new InfoPush(0,2, PushInfo.getLanguageType(),baiDuChannlId);
		}else {
			mBaiDuInfoPush = new InfoPush(0,2, PushInfo.getLanguageType(),mChannelId);
			SharedPreferences.Editor editor = pushSharePreferences.edit();
			editor.putString("baidu_channelid",mChannelId);
			editor.apply();
		}

	}

	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
	}

	@Override
	public void onSetTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
	}

	@Override
	public void onDelTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
	}

	@Override
	public void onListTags(Context context, int errorCode, List<String> tags,
			String requestId) {
	}


	// 接收透传消息
	@Override
	public void onMessage(Context context, String message,
			String customContentString) {
		LogUtils.e("BaiDuPushMessageReceiver.clazz--->>>onMessage message:"+message);
		if(context == null){

			return;
		}

		if(TextUtils.isEmpty(message)){

			return;
		}

		// Strips two characters at each end before parsing, e.g. ["a|1|D7"] becomes a|1|D7; the
		// GeTui receiver passes its payload unstripped.
		DongPushMsgManager.pushMessageChange(context,message.substring(2, message.length()-2));

	}

	// 接收通知到达的消息
	@Override
	public void onNotificationArrived(Context context, String title,
			String description, String customContentString) {

	}

	// 接收通知点击的函数
	@Override
	public void onNotificationClicked(Context context, String title,
			String description, String customContentString) {

	}

}
