package app.event;

/**
 * Command 272 in state 5: the device did what the app asked.
 */
public class State5Cmd272EventHandler extends AckEventHandler {

    public State5Cmd272EventHandler() {
        super(1);
    }
}
