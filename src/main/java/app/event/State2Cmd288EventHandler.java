package app.event;

/**
 * Command 288 in state 2: video on.
 */
public class State2Cmd288EventHandler extends VideoEventHandler {

    public State2Cmd288EventHandler() {
        super(288);
    }
}
