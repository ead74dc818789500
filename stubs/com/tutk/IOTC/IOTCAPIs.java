// Stand-in for the TUTK IOTC P2P SDK (com.tutk.IOTC), which no registry serves: session calls.
package com.tutk.IOTC;

public class IOTCAPIs {

    public static final int IOTC_ER_NoERROR = 0;
    public static final int IOTC_ER_ALREADY_INITIALIZED = -3;
    public static final int IOTC_ER_NOT_INITIALIZED = -12;
    public static final int IOTC_ER_INVALID_SID = -14;
    public static final int IOTC_ER_UNLICENSE = -10;
    public static final int IOTC_ER_SESSION_CLOSE_BY_REMOTE = -22;

    /** 4.0.0.0 */
    private static final int VERSION = 4 << 24;

    /**
     * udpPort is ignored here, while the real SDK uses it as its local UDP port.
     */
    public static int IOTC_Initialize2(int udpPort) {
        if (Link.iotcInitialized) {
            return IOTC_ER_ALREADY_INITIALIZED;
        }
        Link.iotcInitialized = true;
        return IOTC_ER_NoERROR;
    }

    public static int IOTC_DeInitialize() {
        Link.iotcInitialized = false;
        Link.reset();
        return IOTC_ER_NoERROR;
    }

    public static int IOTC_Get_SessionID() {
        if (!Link.iotcInitialized) {
            return IOTC_ER_NOT_INITIALIZED;
        }
        int sid = Link.nextSid.getAndIncrement();
        Link.sessions.put(sid, new Link.Session(sid));
        return sid;
    }

    /**
     * No network connect is made: any non-empty UID succeeds at once against the in-process
     * DoorStation.
     */
    public static int IOTC_Connect_ByUID_Parallel(String uid, int sid) {
        Link.Session session = Link.sessions.get(sid);
        if (session == null || session.closed) {
            return IOTC_ER_INVALID_SID;
        }
        if (uid == null || uid.length() == 0) {
            return IOTC_ER_UNLICENSE;
        }
        session.uid = uid;
        DoorStation.start();
        return sid;
    }

    public static int IOTC_Connect_Stop_BySID(int sid) {
        return Link.sessions.containsKey(sid) ? IOTC_ER_NoERROR : IOTC_ER_INVALID_SID;
    }

    public static void IOTC_Session_Close(int sid) {
        Link.Session session = Link.sessions.remove(sid);
        if (session != null) {
            session.closed = true;
        }
    }

    public static int IOTC_Session_Check(int sid, St_SInfo info) {
        Link.Session session = Link.sessions.get(sid);
        if (session == null || session.uid == null) {
            return IOTC_ER_INVALID_SID;
        }
        if (session.closed) {
            return IOTC_ER_SESSION_CLOSE_BY_REMOTE;
        }
        // Gives a fixed LAN mode and loopback address rather than the real connection's values.
        info.Mode = 2;
        info.RemoteIP = "127.0.0.1";
        return IOTC_ER_NoERROR;
    }

    public static int IOTC_Session_Check_Ex(int sid, St_SInfoEx info) {
        Link.Session session = Link.sessions.get(sid);
        if (session == null || session.uid == null) {
            return IOTC_ER_INVALID_SID;
        }
        info.Mode = 2;
        info.LocalNatType = 1;
        info.RemoteNatType = 1;
        return IOTC_ER_NoERROR;
    }

    public static int IOTC_Session_Get_Free_Channel(int sid) {
        Link.Session session = Link.sessions.get(sid);
        if (session == null || session.closed) {
            return IOTC_ER_INVALID_SID;
        }
        return session.nextChannel.getAndIncrement() % 32;
    }

    public static void IOTC_Get_Version(int[] version) {
        version[0] = VERSION;
    }
}
