package app.event;

/**
 * Command 263 in state 2: leave a message to the management centre.
 */
public class State2Cmd263EventHandler extends RequestEventHandler {

    public State2Cmd263EventHandler() {
        super(263);
    }
}
