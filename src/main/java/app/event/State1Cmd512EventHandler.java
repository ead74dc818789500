package app.event;

/**
 * Command 512 in state 1: the timer ran out.
 */
public class State1Cmd512EventHandler extends TimeOutEventHandler {

    public State1Cmd512EventHandler() {
        super();
    }
}
