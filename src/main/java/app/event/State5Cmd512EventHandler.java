package app.event;

/**
 * Command 512 in state 5: the timer ran out.
 */
public class State5Cmd512EventHandler extends TimeOutEventHandler {

    public State5Cmd512EventHandler() {
        super();
    }
}
