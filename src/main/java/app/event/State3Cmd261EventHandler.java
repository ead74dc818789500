package app.event;

/**
 * Command 261 in state 3: hang-up of the app or of the device.
 */
public class State3Cmd261EventHandler extends HangUpEventHandler {

    public State3Cmd261EventHandler() {
        super();
    }
}
