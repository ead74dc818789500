package app.call.holder;

/**
 * Holds one CallManager built with a null argument when this class is first initialized.
 */
public class ManagerHolder {

    public static final CallManager instance = new CallManager(null);

}
