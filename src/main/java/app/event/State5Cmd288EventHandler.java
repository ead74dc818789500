package app.event;

/**
 * Command 288 in state 5: video on.
 */
public class State5Cmd288EventHandler extends VideoEventHandler {

    public State5Cmd288EventHandler() {
        super(288);
    }
}
