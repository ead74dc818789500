package com.melrarel.core;

/**
 * Listener for linphonecore events.
 * <br/>globalState(): report global state change
 * <br/>callState(): report call state change
 **/
public interface LinphoneCoreListener {
	
	/**
	 * Call this to notify a global state change
	 * 
	 * @param lc LinPhoneCore Instance
	 * @param state GlobalState of LinPhone
	 * @param message Message of Global State Change
	 */
	public void globalState(LinphoneCore lc, LinphoneCore.GlobalState state, String message);
	
	/**
	 * Call this to notify a call state change
	 * 
	 * @param lc LinPhoneCore Instance
	 * @param call LinphoneCall Instance
	 * @param cstate CallState of LinPhone
	 * @param message Message of Call State Change
	 */
	public void callState(LinphoneCore lc, LinphoneCall call, LinphoneCall.State cstate, String message);

}
