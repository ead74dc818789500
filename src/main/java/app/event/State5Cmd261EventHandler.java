package app.event;

/**
 * Command 261 in state 5: hang-up of the app or of the device.
 */
public class State5Cmd261EventHandler extends HangUpEventHandler {

    public State5Cmd261EventHandler() {
        super();
    }
}
