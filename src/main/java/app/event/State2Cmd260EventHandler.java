package app.event;

/**
 * Command 260 in state 2: reconnect (IntercomManager.reconnectIntercom).
 */
public class State2Cmd260EventHandler extends RequestEventHandler {

    public State2Cmd260EventHandler() {
        super(260);
    }
}
