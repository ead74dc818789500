package app.call.session;

/**
 * Holds the one ClientManager, the same instance ClientManager.getInstance() returns.
 */
public class SessionHolder {

    public static final ClientManager instance = ClientManager.getInstance();

}
