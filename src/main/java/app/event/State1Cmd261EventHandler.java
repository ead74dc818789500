package app.event;

/**
 * Command 261 in state 1: hang-up of the app or of the device.
 */
public class State1Cmd261EventHandler extends HangUpEventHandler {

    public State1Cmd261EventHandler() {
        super();
    }
}
