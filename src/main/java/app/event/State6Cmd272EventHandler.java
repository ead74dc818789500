package app.event;

/**
 * Command 272 in state 6: the device has hung up.
 */
public class State6Cmd272EventHandler extends EndEventHandler {

    public State6Cmd272EventHandler() {
        super();
    }
}
