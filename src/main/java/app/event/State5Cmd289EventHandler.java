package app.event;

/**
 * Command 289 in state 5: video off.
 */
public class State5Cmd289EventHandler extends VideoEventHandler {

    public State5Cmd289EventHandler() {
        super(289);
    }
}
