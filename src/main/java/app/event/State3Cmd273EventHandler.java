package app.event;

/**
 * Command 273 in state 3: the device failed to do what the app asked.
 */
public class State3Cmd273EventHandler extends AckEventHandler {

    public State3Cmd273EventHandler() {
        super(0);
    }
}
