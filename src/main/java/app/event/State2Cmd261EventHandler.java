package app.event;

/**
 * Command 261 in state 2: hang-up of the app or of the device.
 */
public class State2Cmd261EventHandler extends HangUpEventHandler {

    public State2Cmd261EventHandler() {
        super();
    }
}
