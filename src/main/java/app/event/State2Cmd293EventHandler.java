package app.event;

/**
 * Command 293 in state 2: keep-alive, as in state 4.
 */
public class State2Cmd293EventHandler extends ConnectingAliveEventHandler {

    public State2Cmd293EventHandler() {
        super();
    }
}
