package com.telvozo.cloud.phone.service;

class ScanTask implements Runnable {

	final WifiScanService service;

	ScanTask(WifiScanService service) {
		this.service = service;
	}

	@Override
	public void run() {
		try {
			if (service.status != 1)
				return;

			if (service.multicastReceived) {
				service.setStatus(2);
				return;
			}

			if (service.multicastCount < 9)
				service.sendMulticastMessage();
			else if (service.homeWifi)
				service.sendMulticastMessage();// if in bind device wifi then continue send
			else // or else set invalid once
				service.setStatus(0);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

}
