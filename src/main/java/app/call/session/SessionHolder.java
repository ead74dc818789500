package app.call.session;

/**
 * Holds one ClientManager built with a null argument when this class is first initialized.
 */
public class SessionHolder {

    public static final ClientManager instance = new ClientManager(null);

}
