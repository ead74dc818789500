package app.listener;

/**
 * The call state listener LinphoneManager is created with.
 */
public interface CallStateDelegate extends CallStateListener {
}
