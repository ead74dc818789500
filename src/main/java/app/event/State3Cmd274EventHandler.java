package app.event;

/**
 * Command 274 in state 3: the device refused what the app asked.
 */
public class State3Cmd274EventHandler extends AckEventHandler {

    public State3Cmd274EventHandler() {
        super(5);
    }
}
