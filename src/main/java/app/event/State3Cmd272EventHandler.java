package app.event;

/**
 * Command 272 in state 3: the device did what the app asked.
 */
public class State3Cmd272EventHandler extends AckEventHandler {

    public State3Cmd272EventHandler() {
        super(1);
    }
}
