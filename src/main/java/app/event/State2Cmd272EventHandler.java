package app.event;

/**
 * Command 272 in state 2: the device did what the app asked.
 */
public class State2Cmd272EventHandler extends AckEventHandler {

    public State2Cmd272EventHandler() {
        super(1);
    }
}
