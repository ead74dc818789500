package app.event;

/**
 * Command 261 in state 6: the device has hung up.
 */
public class State6Cmd261EventHandler extends EndEventHandler {

    public State6Cmd261EventHandler() {
        super();
    }
}
