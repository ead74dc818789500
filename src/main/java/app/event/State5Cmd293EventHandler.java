package app.event;

/**
 * Command 293 in state 5: keep-alive, as in state 4.
 */
public class State5Cmd293EventHandler extends ConnectingAliveEventHandler {

    public State5Cmd293EventHandler() {
        super();
    }
}
