/*
 * Runs two seconds after each alive packet is sent. If the service is still in status 5 and no
 * success reply has set alive since that send, it drops back to status 2 so detection restarts.
 */
package com.telvozo.cloud.phone.service;

import com.telvozo.core.util.AppLog;

class AliveTimeoutTask implements Runnable {

	final WifiScanService service;

	AliveTimeoutTask(WifiScanService service) {
		this.service = service;
	}

	@Override
	public void run() {
		try {
			if (service.status != 5)
				return;
			AppLog.debug2("WifiScanService","mAliveTimeoutTask isAlive " + service.alive);
			if (!service.alive)
				service.setStatus(2);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
