package app.handler;

import com.telvozo.cloud.intercom.entity.EventInfo;

import java.io.IOException;

/**
 * Handles one queued event for the state and command it is registered under in EventHandlerTable.
 */
public interface EventHandler {

    void handle(EventInfo event) throws IOException;
}
