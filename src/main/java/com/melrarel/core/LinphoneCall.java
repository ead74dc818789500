package com.melrarel.core;

import com.telvozo.cloud.intercom.R;

import java.util.Vector;

/**
 * Call handle whose state is reported through LinphoneCoreListener.callState as a
 * LinphoneCall.State.
 */
public interface LinphoneCall {

	boolean isSipCall();
	
	LinphoneCall.State getState();
	
	public void startRecording();
	
	public void stopRecording();
	
	public void enableCamera(boolean enable);
	
	public boolean cameraEnabled();
	
	public void takeSnapshot(String file);
	
	/**
	 * Enum-like value class. Each constant pairs an int code with a string resource id, and
	 * fromInt maps a code back to its constant.
	 */
	public static class State {
		// Filled by the constructor, so it must be initialized before the constants below
		public static Vector<State> values = new Vector<State>();
		/** Call is idle, this state should not be met because if Call exists, then it is not Idle*/
		public static final State Idle 			     = new State(0,R.string.call_state_idle); 
		/** second party is trying to call you */
		public static final State IncomingReceived   = new State(1,R.string.call_state_incomingreceived);    
		/** you are trying to call second party, (outgoing ringing) */
		public static final State OutgoingInit   	 = new State(2,R.string.call_state_outgoinginit);        
		/** temporary state */
		public static final State OutgoingProgress   = new State(3,R.string.call_state_outgoingprogress);    
		/** Second party device are ringing */
		public static final State OutgoingRinging  	 = new State(4,R.string.call_state_outgoingringing);  
		/** Second party has answer early with SIP 183 and a SDP*/
		public static final State OutgoingEarlyMedia = new State(5,R.string.call_state_outgoingearlymedia);  
		/** Connected, the call is answered */
		public static final State Connected    		 = new State(6,R.string.call_state_connected); 
		/** The media streams are established and running*/
		public static final State StreamsRunning	 = new State(7,R.string.call_state_streamsrunning); 
		/** The call is pausing at the initiative of local party */
		public static final State Pausing  	   		 = new State(8,R.string.call_state_pausing); 
		/** The call is paused, remote end has accepted the pause */
		public static final State Paused  	   		 = new State(9,R.string.call_state_paused); 
		/** The call is being resumed by local party*/
		public static final State Resuming  	     = new State(10,R.string.call_state_resuming); 
		/** The call is being transfered to another party, resulting in a new outgoing call to follow immediately*/
		public static final State Refered  	   		 = new State(11,R.string.call_state_refered); 
		/**The call encountered an error*/
		public static final State Error 		     = new State(12,R.string.call_state_error); 
		/// The call ended normally
		public static final State CallEnd 		     = new State(13,R.string.call_state_callend); 
		/// The call is paused by remote end
		public static final State PausedByRemote  	 = new State(14,R.string.call_state_pausedbyremote);
		/// The call's parameters are updated for example upon request by remote end
		public static final State CallUpdatedByRemote = new State(15,R.string.call_state_callupdatebyremote);
		/// We have initiated a call but remote party is inactive(for example ringing) for quite a long time and early
		/// media show up. We now need  to expect a remote response longuer than usual.
		public static final State CallIncomingEarlyMedia = new State(16,R.string.call_state_callincomingearlymedia);
		/// We have initiated a call and now we are waiting for remote to accept it
		public static final State CallUpdating  	 = new State(17,R.string.call_state_callupdating); 
		/**
		 * Codes 0 to 18 are the standard call states. The private states below start at 100, and
		 * their codes have gaps between groups.
		 */
		public static final State CallReleased       = new State(18,R.string.call_state_callreleased); //签退释放

		/** private state **/
		public static final State TelvozoIdle         	 = new State(100,R.string.call_state_leelenidle); //空闲状态
		/**
		 * Codes 109 to 120, 126 to 130 and 135 to 150 belong to none of these constants, so
		 * fromInt throws for them.
		 */
		public static final State SendOpenDoor           = new State(101,R.string.call_state_sendopendoor); //发送开门命令
		public static final State RecvOpenDoor           = new State(102,R.string.call_state_recvopendoor); //接收开门报文
		public static final State SendHangup        	 = new State(103,R.string.call_state_sendhangup);//发送挂机命令
		public static final State RecvHangup           	 = new State(104,R.string.call_state_recvhangup); //接收挂机命令
		public static final State SendVideoOpen        	 = new State(105,R.string.call_state_sendvideoon); //发送打开可视命令
		public static final State RecvVideoOpen          = new State(106,R.string.call_state_recvVideoon); //接收打开可视命令
		public static final State SendVideoClose         = new State(107,R.string.call_state_sendvideooff); //发送关闭可视命令
		public static final State RecvVideoClose        = new State(108,R.string.call_state_recvVideooff); //接收关闭可视命令
		public static final State SendLeaveMessage       = new State(121,R.string.call_state_sendleavemsg); //发送留言命令
		public static final State RecvLeaveMessage       = new State(122,R.string.call_state_recvleavemsg); //接收留言命令
		public static final State RecvInform			 = new State(123,R.string.call_state_recvinform); //接收通知报文
		public static final State RecvOpenOk       		 = new State(124,R.string.call_state_recvopenok); //接收开门成功报文
		public static final State RecvCallTransfer       = new State(125,R.string.call_state_recvcalltransfer); //接收呼叫转移报文
		public static final State SendStartMonitor   	 = new State(131,R.string.call_state_sendstartmonitor); //发送开启监视命令
		public static final State RecvStartMonitor   	 = new State(132,R.string.call_state_recvstartmonitor); //接收开启监视命令
		public static final State SendStopMonitor    	 = new State(133,R.string.call_state_sendstopmonitor); //发送关闭监视命令
		public static final State RecvStopMonitor    	 = new State(134,R.string.call_state_recvstopmonitor); //接收关闭监视命令
		public static final State RecvStopPlayer    	 = new State(151,R.string.call_state_recvstopplayer); //接收关闭播放器命令
		public static final State RecvStopFace    	 	 = new State(152,R.string.call_state_recvstopface); //接收停止人像检测命令
		
		/** 报错  **/
		public static final State TelvozoFail             = new State(300,R.string.call_state_leelenfail); //失败
		/**
		 * This block starts at 300. No constant here uses 303 or 309.
		 */
		public static final State TelvozoSuccess          = new State(301,R.string.call_state_leelensuccess); //成功
		public static final State TelvozoTimeOut       	 = new State(302,R.string.call_state_leelentimeout); //超时
		public static final State TelvozoBusy             = new State(304,R.string.call_state_leelenbusy); //多方占线 发起呼叫主机占线
		public static final State TelvozoRemBusy          = new State(305,R.string.call_state_leelenrembusy); //被叫方占线 主叫方收到占线
		public static final State TelvozoHangup           = new State(306,R.string.call_state_leelenhangup);
    	public static final State TelvozoNoAnswer         = new State(307,R.string.call_state_leelennoanswer); //无应答
    	public static final State TelvozoNoNetwork        = new State(308,R.string.call_state_leelennonetwork); //网络不通
    	public static final State TelvozoNetErr        	 = new State(310,R.string.call_state_leelenneterr); //网络错误状态
		public static final State TelvozoRefuse      	 = new State(311,R.string.call_state_leelenrefuse);
		
		/**
		 * Codes must be unique among all constructed states, because fromInt returns the first
		 * match in creation order.
		 */
		public final int mValue;
		public final int mStringId;
		
		/**
		 * @param value An int to represent the call state
		 * @param id the string resource id describing this call state
		 */
		public State(int value, int id) {
			// Every construction appends to the shared values list, including any State built
			// outside this class. A new code is therefore resolvable by fromInt only after its
			// constant has been created.
			mValue = value;
			values.addElement(this);
			mStringId = id;
		}
		
		/**
		 * @return the int value that represents this call state
		 */
		public final int value() {
			return mValue;
		}
		
		/**
		 * @param value An int to represent the call state
		 * @return the object that represents this call state
		 */
		public static State fromInt(int value) {
			// Linear scan over about fifty entries. For a code with no constant it throws an
			// unchecked RuntimeException and never returns null.
			int i;
			for (i = 0; i < values.size(); ++i) {
				State state = values.elementAt(i);
				if (state.value() == value) {
					return state;
				}
			}
			throw new RuntimeException("state not found [" + value + "]");
		}

		/**
		 * Android string resource id used to show this state as text.
		 */
		public int getStringId() {
			return mStringId;
		}
		
		/**
		 * Returns the same value as value().
		 */
		public int toInt() {
			return mValue;
		}
	}
}
