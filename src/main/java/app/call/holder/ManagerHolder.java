package app.call.holder;

import app.call.session.CallSession;

/**
 * Holds one CallSession built with a null argument when this class is first initialized.
 */
public class ManagerHolder {

    public static final CallSession instance = new CallSession(null);

}
