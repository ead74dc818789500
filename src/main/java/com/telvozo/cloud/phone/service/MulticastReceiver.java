/*
 * Waits for the device's multicast answer while the service is in status 1. It runs on its own
 * thread started by startMulticastReceive and blocks on the shared multicast socket. The first
 * reply that contains a '?' sets deviceIp and moves the service to status 2, which also ends the
 * loop.
 */
package com.telvozo.cloud.phone.service;

import com.telvozo.core.util.AppLog;

import java.io.IOException;
import java.net.DatagramPacket;

class MulticastReceiver implements Runnable {

	final WifiScanService service;

	MulticastReceiver(WifiScanService service) {
		this.service = service;
	}

	@Override
	public void run() {
		try {
			byte[] buffer = new byte[1024];
			DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
			while (service.status == 1) {
				AppLog.debug2("WifiScanService","start to receive multicast message");
				if (service.multicastSocket == null)
					return;
				// Blocks until a datagram arrives. Leaving status 1 closes this socket from
				// setStatus, which ends the wait with an exception.
				service.multicastSocket.receive(packet);
				String tmpmsg = new String(buffer, 0, packet.getLength());
				int sep = tmpmsg.indexOf("?");
				if (sep < 0)
					continue;
				service.deviceIp = tmpmsg.substring(0, sep);
				AppLog.debug2("WifiScanService","receive multcast deviceip is "+service.deviceIp);
				service.multicastReceived = true;
				service.setStatus(2);
			}
		} catch (IOException e) {
			e.printStackTrace();
			// An exception is treated as an error only while still scanning; a socket closed by a
			// state change has already left status 1.
			if (service.status == 1)
				service.setStatus(6);
		} finally {
			// Closing here also clears the field, so the next scan opens a fresh socket.
			service.closeMulticastSocket();
		}

	}
}
