package app.event;

/**
 * Command 293 in state 3: keep-alive, as in state 4.
 */
public class State3Cmd293EventHandler extends ConnectingAliveEventHandler {

    public State3Cmd293EventHandler() {
        super();
    }
}
