package app.event;

/**
 * Command 273 in state 5: the device failed to do what the app asked.
 */
public class State5Cmd273EventHandler extends AckEventHandler {

    public State5Cmd273EventHandler() {
        super(0);
    }
}
