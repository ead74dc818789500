/*
 * Maps each pair of call state and command code to the EventHandler that CoreTimerTask runs for
 * it. CoreTimerTask scans HANDLERS in order and uses the first match, and no state and command
 * pair appears twice here, so the order of entries does not change the result. A command arriving
 * in a state with no entry is logged and dropped. Each handler instance is created once with the
 * table and shared by every matching event.
 */
package app.event;

import app.model.CmdEntry;

/**
 * State 0 accepts only the invite commands 256, 262 and 257. Command 512 has an entry in each
 * state from 1 to 6. State 8 has only 272, and state 7 has no entries, so every command in it goes
 * unmatched.
 */
public class EventHandlerTable {

    // 每项: 状态, 命令码, 处理器
    public static final CmdEntry HANDLERS[] = {

            new CmdEntry(0, 256, new IdleInviteEventHandler()),
            new CmdEntry(0, 262, new IdleAppInviteEventHandler()),
            new CmdEntry(0, 257, new IdleMonitorEventHandler()),

            new CmdEntry(1, 261, new State1Cmd261EventHandler()),
            new CmdEntry(1, 273, new State1Cmd273EventHandler()),
            new CmdEntry(1, 274, new State1Cmd274EventHandler()),
            new CmdEntry(1, 272, new State1Cmd272EventHandler()),
            new CmdEntry(1, 512, new State1Cmd512EventHandler()),

            new CmdEntry(2, 263, new State2Cmd263EventHandler()),
            new CmdEntry(2, 261, new State2Cmd261EventHandler()),
            new CmdEntry(2, 258, new RingHookEventHandler()),
            new CmdEntry(2, 274, new State2Cmd274EventHandler()),
            new CmdEntry(2, 272, new State2Cmd272EventHandler()),
            new CmdEntry(2, 273, new State2Cmd273EventHandler()),
            new CmdEntry(2, 512, new State2Cmd512EventHandler()),
            new CmdEntry(2, 288, new State2Cmd288EventHandler()),
            new CmdEntry(2, 289, new State2Cmd289EventHandler()),
            new CmdEntry(2, 290, new State2Cmd290EventHandler()),
            new CmdEntry(2, 293, new State2Cmd293EventHandler()),
            new CmdEntry(2, 260, new State2Cmd260EventHandler()),

            new CmdEntry(3, 258, new State3Cmd258EventHandler()),
            new CmdEntry(3, 290, new State3Cmd290EventHandler()),
            new CmdEntry(3, 261, new State3Cmd261EventHandler()),
            new CmdEntry(3, 274, new State3Cmd274EventHandler()),
            new CmdEntry(3, 272, new State3Cmd272EventHandler()),
            new CmdEntry(3, 273, new State3Cmd273EventHandler()),
            new CmdEntry(3, 512, new State3Cmd512EventHandler()),
            new CmdEntry(3, 259, new State3Cmd259EventHandler()),
            new CmdEntry(3, 293, new State3Cmd293EventHandler()),
            new CmdEntry(3, 260, new State3Cmd260EventHandler()),

            new CmdEntry(4, 261, new ConnectingCancelEventHandler()),
            new CmdEntry(4, 272, new State4Cmd272EventHandler()),
            new CmdEntry(4, 274, new State4Cmd274EventHandler()),
            new CmdEntry(4, 512, new ConnectingTimeOutEventHandler()),
            new CmdEntry(4, 293, new ConnectingAliveEventHandler()),

            new CmdEntry(5, 261, new State5Cmd261EventHandler()),
            new CmdEntry(5, 274, new State5Cmd274EventHandler()),
            new CmdEntry(5, 272, new State5Cmd272EventHandler()),
            new CmdEntry(5, 273, new State5Cmd273EventHandler()),
            new CmdEntry(5, 512, new State5Cmd512EventHandler()),
            new CmdEntry(5, 288, new State5Cmd288EventHandler()),
            new CmdEntry(5, 289, new State5Cmd289EventHandler()),
            new CmdEntry(5, 290, new State5Cmd290EventHandler()),
            new CmdEntry(5, 293, new State5Cmd293EventHandler()),
            new CmdEntry(5, 260, new State5Cmd260EventHandler()),

            new CmdEntry(6, 272, new State6Cmd272EventHandler()),
            new CmdEntry(6, 261, new State6Cmd261EventHandler()),
            new CmdEntry(6, 512, new State6Cmd512EventHandler()),

            new CmdEntry(8, 272, new EndAckOkEventHandler()),
    };
}
