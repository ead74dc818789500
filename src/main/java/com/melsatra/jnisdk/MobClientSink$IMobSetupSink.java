/*
 * Callback interface for setup results. Every method gets the IMobSetup that raised the event
 * first, then its payload and returns int. The payload is an int result or error code, a pair of
 * volume shorts, Wi-Fi or device info, or data lists keyed by day, hour and minute.
 */
package com.melsatra.jnisdk;

import java.util.ArrayList;

public interface MobClientSink$IMobSetupSink {
    public int onSetupError(IMobSetup mobSetup, int ndError);
    public int onGetAudioQuality(IMobSetup mobSetup, short sOutputVol, short sRecordVol);
    public int onSetPlatformWifi(IMobSetup mobSetup, int ndError);
    public int onForgetPlatformWifi(IMobSetup mobSetup, int ndError);
    public int onGetRegisterInfo(IMobSetup mobSetup, String pInfo);
    public int onSetRegisterInfo(IMobSetup mobSetup, int result);
    public int onDeviceInfo(IMobSetup mobSetup, InfoDevice pInfo);
    public int onSetAP(IMobSetup mobSetup, int result);
    public int onOpenDo(IMobSetup mobSetup, int result);
    public int onWifiList(IMobSetup mobSetup, ArrayList<InfoWifi> pList);
    public int onGetDayInfo(IMobSetup mobSetup, ArrayList<Integer> pList);
    /**
     * Hour-level data comes with the day it belongs to, and minute-level data with both the day
     * and the hour, so callers can tell which slice each list fills.
     */
    public int onGetHourInfo(IMobSetup mobSetup, int dwDay, ArrayList<Byte> pList);
    public int onGetMinuteInfo(IMobSetup mobSetup, int dwDay, int dwHour, ArrayList<Byte> pList);
    public int onGetBCHS(IMobSetup mobSetup, int dwBrightness, int dwContrast, int dwHue, int dwSaturation);
    public int onGetQuality(IMobSetup mobSetup, int dwQuality, int dwFramerate);
}
