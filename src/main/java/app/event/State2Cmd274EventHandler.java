package app.event;

/**
 * Command 274 in state 2: the device refused what the app asked.
 */
public class State2Cmd274EventHandler extends AckEventHandler {

    public State2Cmd274EventHandler() {
        super(5);
    }
}
