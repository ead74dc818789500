package app.event;

/**
 * Command 258 in state 3: talk during a monitor, sent as RingHookEventHandler sends the answer of a call.
 */
public class State3Cmd258EventHandler extends RingHookEventHandler {

    public State3Cmd258EventHandler() {
        super();
    }
}
