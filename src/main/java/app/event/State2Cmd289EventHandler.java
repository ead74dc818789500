package app.event;

/**
 * Command 289 in state 2: video off.
 */
public class State2Cmd289EventHandler extends VideoEventHandler {

    public State2Cmd289EventHandler() {
        super(289);
    }
}
