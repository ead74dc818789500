package app.event;

/**
 * Command 290 in state 5: open the door.
 */
public class State5Cmd290EventHandler extends RequestEventHandler {

    public State5Cmd290EventHandler() {
        super(290);
    }
}
