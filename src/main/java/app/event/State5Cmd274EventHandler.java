package app.event;

/**
 * Command 274 in state 5: the device refused what the app asked.
 */
public class State5Cmd274EventHandler extends AckEventHandler {

    public State5Cmd274EventHandler() {
        super(5);
    }
}
