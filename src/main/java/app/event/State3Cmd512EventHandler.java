package app.event;

/**
 * Command 512 in state 3: the timer ran out.
 */
public class State3Cmd512EventHandler extends TimeOutEventHandler {

    public State3Cmd512EventHandler() {
        super();
    }
}
