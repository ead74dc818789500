/*
 * Runs every 2 seconds while the service is in status 2. It moves to status 5 once UdpReceiver has
 * set alive; otherwise it sends another detect packet, up to three.
 */
package com.telvozo.cloud.phone.service;

import com.telvozo.core.util.AppLog;

class DetectTask implements Runnable {

	final WifiScanService service;

	DetectTask(WifiScanService service) {
		this.service = service;
	}

	@Override
	public void run() {
		try {
			if (service.status != 2)
				return;
			AppLog.debug2("WifiScanService","mDetectTask isAlive " + service.alive);

			if (!service.alive) {
				if (service.detectCount < 3)
					service.sendDetectPacket();
				else {/** 到这里说明尽管发现了绑定设备但是却没有回应 */
					// After three unanswered probes, a device that had been alive goes to status 4
					// to refresh its data from the server; otherwise scanning restarts in status
					// 1.
					if (service.lastStatus == 5){

						service.setStatus(4);
					}
					else{
					service.setStatus(1);
					}
				}
			} else {

				/** 设备有回应，认为设备存活 */
				service.setStatus(5);
			}

		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
