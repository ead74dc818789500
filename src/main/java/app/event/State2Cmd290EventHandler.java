package app.event;

/**
 * Command 290 in state 2: open the door.
 */
public class State2Cmd290EventHandler extends RequestEventHandler {

    public State2Cmd290EventHandler() {
        super(290);
    }
}
