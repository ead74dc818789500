package app.event;

/**
 * Command 260 in state 5: reconnect (IntercomManager.reconnectIntercom).
 */
public class State5Cmd260EventHandler extends RequestEventHandler {

    public State5Cmd260EventHandler() {
        super(260);
    }
}
