/*
 * Runs one tick of the service's core loop. It runs the call timeout check when enough time has
 * passed, then takes the oldest queued event. It runs the first EventHandlerTable entry that
 * matches the event's command and the current call state, then removes the event. Only one event
 * is handled per tick, so later events wait for later ticks and see any state the earlier handler
 * set.
 */
package app.timer;

import app.call.session.CallSession;
import app.event.EventHandlerTable;
import app.model.CmdEntry;

import android.os.SystemClock;

import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.intercom.service.IntercomService;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;

import java.io.IOException;

public class CoreTimerTask implements Runnable{

	public final IntercomService service;

	public CoreTimerTask(IntercomService intercomService) {
		this.service = intercomService;
	}
	@Override
	public void run() {
		long now = SystemClock.elapsedRealtime();
		// elapsedRealtime is in milliseconds, so checkTimeout runs once at least 20 ms have passed
		// since the last recorded check.
		if(now - IntercomService.getLastCheckTime(service) >=20L) {
            CallSession.getInstance().checkTimeout();
            IntercomService.setLastCheckTime(service, now);
        }

		try {
			// An empty queue ends the tick after the timeout check.
			if (IntercomService.getEventQueue(service).size() == 0)
				return;

			// 取出第一消息，根据命令码和状态进行处理，然后移出队列
			EventInfo info = IntercomService.getEventQueue(service).get(0);
            // State is read once before the lookup, so a handler changing it does not affect this
            // tick's match.
            int curState = CallSession.getInstance().state;

            IntercomLogUtils.i("IntercomService", "startCoreTimer(): eventInfoSize = " + IntercomService.getEventQueue(service).size() + ",cmd = " + info.cmdType + ",state = " + curState);
			boolean find = false;
			for (CmdEntry e : EventHandlerTable.HANDLERS) {
				if (info.cmdType == e.cmdType && curState == e.state) {
					IntercomLogUtils.i("IntercomService", "startCoreTimer(): " + e.toString());
					// IOException and RuntimeException from the handler are logged, and the event
					// still counts as found.
					try {
						e.handler.handle(info);
					} catch (IOException ex) {
						ex.printStackTrace();
						IntercomLogUtils.e("IntercomService", "startCoreTimer(): IOException:" + ex.getMessage());
					} catch (RuntimeException ex) {
						ex.printStackTrace();
						IntercomLogUtils.e("IntercomService", "startCoreTimer(): handler exception:" + ex.getMessage());
					}
					find = true;
					break;
				}
			}

            if(!find){
                IntercomLogUtils.e("IntercomService","startCoreTimer(): notFindCmd: " + info.cmdType + ",state=" + curState);
            }

			// Handled, unmatched and failed events are all removed and never retried. An
			// exception outside the handler skips this removal, so the same event is tried again
			// on the next tick.
			IntercomService.getEventQueue(service).remove(0);

		} catch (Exception e) {
			e.printStackTrace();
            IntercomLogUtils.e("IntercomService", "startCoreTimer(): tragic!!!");
		}
	}
}
