/*
 * Receives the device's UDP replies while the service is in status 2 or 5. One thread, started
 * when detection begins, keeps running across the 2 to 5 move because the socket stays open. A
 * success reply sets alive, which DetectTask and AliveTimeoutTask read. A session reply triggers a
 * handshake.
 */
package com.telvozo.cloud.phone.service;

import com.telvozo.cloud.phone.protocol.FrameCodec;
import com.telvozo.cloud.phone.protocol.SessionFrameCodec;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.CommonUtils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.util.Arrays;

class UdpReceiver implements Runnable {

    final WifiScanService service;

    UdpReceiver(WifiScanService service) {
        this.service = service;
    }

    @Override
    public void run() {
        byte[] buffer = new byte[1024];
        DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
        // The loop condition is re-read after every packet or exception, so any move to another
        // state ends the thread.
        while (service.status == 2 || service.status == 5) {
            try {
                AppLog.debug2("WifiScanService","start receive UDP message");
                if (service.udpSocket == null)
                    return;
                service.udpSocket.receive(packet);
                // Only the received bytes are copied, so the codec never sees leftover data from
                // an earlier, longer packet.
                byte[] payload = Arrays.copyOfRange(buffer, 0, packet.getLength());
                CommonUtils.logBytes("WifiScanService", "receive UDP message", payload);
                if (FrameCodec.isSuccessReply(payload))
                    service.alive = true;
                else {
                    // A frame that is neither a success reply nor a session reply is ignored.
                    if (SessionFrameCodec.parseSessionReply(payload))
                        service.sendHandshake();
                }
            } catch (IOException e) {
                e.printStackTrace();
                // Unlike MulticastReceiver, the loop continues after an exception. Setting status
                // 6 passes on to status 4, which stops the loop. An error raised after the state
                // has already changed is ignored.
                if (service.status == 2 || service.status == 5)
                    service.setStatus(6);
            }
        }
    }
}
