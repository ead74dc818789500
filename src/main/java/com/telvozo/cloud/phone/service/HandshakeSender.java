/*
 * Sends one session handshake to the device over the service's UDP socket. It is run on its own
 * thread by sendHandshake after UdpReceiver accepts a session reply. The packet is built from the
 * current house's SIP user and password and the service's sequence value.
 */
package com.telvozo.cloud.phone.service;

import com.telvozo.cloud.phone.protocol.SessionFrameCodec;
import com.telvozo.core.util.AppLog;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;

class HandshakeSender implements Runnable {

	final WifiScanService service;

	HandshakeSender(WifiScanService service) {
		this.service = service;
	}

	@Override
	public void run() {
		try {
			byte[] handshakePacket = SessionFrameCodec.encodePacket(service.house.appSipUser,
			        service.house.appSipPwd, service.sequence);
			// 握手包含SIP密码，不记录包内容
			AppLog.debug2("WifiScanService", "send handshakePacket");
			DatagramPacket packet = new DatagramPacket(handshakePacket, handshakePacket.length,
			        InetAddress.getByName(service.deviceIp), 17722);
			service.udpSocket.send(packet);
		} catch (IOException e) {
			e.printStackTrace();
			// A send failure, including an unresolvable deviceIp, goes to status 6, which resets
			// the sockets and refreshes the device list.
			service.setStatus(6);
		}
	}
}
