package app.model;

import app.handler.EventHandler;

/**
 * One row of EventHandlerTable: the handler for a command in a state.
 */
public class CmdEntry {

    public final int state;
    public final int cmdType;
    public final EventHandler handler;

    public CmdEntry(int state, int cmdType, EventHandler handler) {
        this.state = state;
        this.cmdType = cmdType;
        this.handler = handler;
    }

    @Override
    public String toString() {
        return "CmdEntry{state=" + state + ", cmdType=" + cmdType + ", handler=" + handler.getClass().getSimpleName() + '}';
    }
}
