package app.event;

/**
 * Command 260 in state 3: reconnect (IntercomManager.reconnectIntercom).
 */
public class State3Cmd260EventHandler extends RequestEventHandler {

    public State3Cmd260EventHandler() {
        super(260);
    }
}
