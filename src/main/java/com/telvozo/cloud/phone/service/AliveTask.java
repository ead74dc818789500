/*
 * Runs one keepalive step on a thread started by KeepServiceReceiver; it sends an alive packet
 * only while the service is in status 5.
 */
package com.telvozo.cloud.phone.service;

class AliveTask implements Runnable {

	final WifiScanService service;

	AliveTask(WifiScanService service) {
		this.service = service;
	}

	@Override
	public void run() {
		try {
			if (service.status == 5)
				service.sendAlivePacket();
		} catch (Throwable e) {
			// Any failure is only printed, so one bad send cannot end the caller's thread with an
			// exception.
			e.printStackTrace();
		}
	}

}
