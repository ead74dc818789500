/*
 * Wraps a DongDeviceSettingBase built on the device's view connection and passes each settings,
 * playback and Wi-Fi call through to it. Most methods forward their arguments as given; a few fill
 * in fixed values. Return codes come unchanged from the base object.
 */
package com.melsatra.dongsdk;

class DongDeviceSetting {
	private DongDeviceSettingBase mSetup;
	DongDeviceSetting(DongDevice device, DongCallback.DongDeviceSettingCallback sink) {
		// Settings commands go through the same IMobView as the device's live view, so the
		// device's view must exist first.
		mSetup = new DongDeviceSettingBase(device.mView.mIMobView,sink);
	}
	public void setSink(DongCallback.DongDeviceSettingCallback sink) {
		mSetup.setSink(sink);
	}

	public void destroy(){
		mSetup.destroy();
	}

	int realtimePlayWithChannelId(int bit, int channelid){
		return mSetup.realtimePlayWithChannelId(bit, channelid);
	}

	/**
	 * 设备重启或恢复出厂设置
	 * @param systemCommand
	 * @param value
	 * @return
	 */
	int systemCommand(short systemCommand, int value) {
		return mSetup.systemCommand(systemCommand, value);
	}

	/**
	 * 设置摄像头密码
	 * @param oldpass
	 * @param newpass
	 * @return 0表示调用成功
	 */
	int setPassword(String oldpass, String newpass) {
		return mSetup.setPassword(oldpass, newpass);
	}

	/**
	 * 设置设备名字
	 * @param name
	 * @return 0表示调用成功
	 */
	int setDeviceName(String name) {
		return mSetup.setDeviceName(name);
	}

	/**
	 * 控制转动
	 * @return 0表示调用成功
	 */
	int doControl() {
		return mSetup.doControl();
	}

	int getQuality() {
		// getQuality and setQuality always pass 0 as the first argument.
		return mSetup.getQuality(0);
	}

	int setQuality(int value) {
		return mSetup.setQuality(0,value);
	}

	int getBCHS(){
		return mSetup.getBCHS();
	}

	int setBCHS(int value){
		// Only the first value is taken from the caller; the other three are fixed at 50.
		return mSetup.setBCHS(value,50,50,50);
	}

	int getAudioQuality(){
		return mSetup.getAudioQuality();
	}

	int setAudioQuality(short value){
		// The first argument is fixed at 101; only the second comes from the caller.
		return mSetup.setAudioQuality((short) 101,value);
	}

	int getDayInfo(){
		return mSetup.getDayInfo();
	}

	int getHourInfo(int value){
		return mSetup.getHourInfo(value);
	}

	int getMinuteInfo(int hour,int minute){
		return mSetup.getMinuteInfo(hour,minute);
	}

	int playbackPlay(int info){
		return mSetup.playbackPlay(info);
	}

	int getRegisterInfo(){
		return mSetup.getRegisterInfo();
	}

	int setRegisterInfo(String info){
		return mSetup.setRegisterInfo(info);
	}

	int pause() {
		return mSetup.pause();
	}

	int seek(int seekTime) {
		return mSetup.seek(seekTime);
	}

	int resume() {
		return mSetup.resume();
	}

	int stop(int playType) {
		return mSetup.stop(playType);
	}

	int playMotion(int motion) {
		return mSetup.playMotion(motion);
	}

	int playSpeed(byte speed) {
		return mSetup.playSpeed(speed);
	}

	int getWifiList() {
		// The Wi-Fi methods forward to base methods whose names start with a capital letter.
		return mSetup.GetWifiList();
	}

	int setPlatformWifi(String ssid, String psk, String bssid, String encryption) {
		return mSetup.SetPlatformWifi(ssid, psk, bssid, encryption);
	}

	int forgetPlatformWifi(String ssid, String bssid, String encryption) {
		return mSetup.ForgetPlatformWifi(ssid, bssid, encryption);
	}

	int setDeviceAP(String ssid, String psk) {
		return mSetup.SetDeviceAP(ssid, psk);
	}
}
