package app.event;

/**
 * Command 273 in state 2: the device failed to do what the app asked.
 */
public class State2Cmd273EventHandler extends AckEventHandler {

    public State2Cmd273EventHandler() {
        super(0);
    }
}
