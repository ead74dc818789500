package app.event;

/**
 * Command 290 in state 3: open the door.
 */
public class State3Cmd290EventHandler extends RequestEventHandler {

    public State3Cmd290EventHandler() {
        super(290);
    }
}
