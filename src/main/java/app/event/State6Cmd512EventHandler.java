package app.event;

/**
 * Command 512 in state 6: the device has hung up.
 */
public class State6Cmd512EventHandler extends EndEventHandler {

    public State6Cmd512EventHandler() {
        super();
    }
}
