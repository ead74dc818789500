package app.event;

/**
 * Command 512 in state 2: the timer ran out.
 */
public class State2Cmd512EventHandler extends TimeOutEventHandler {

    public State2Cmd512EventHandler() {
        super();
    }
}
