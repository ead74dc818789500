package app.listener;

/**
 * Marker of the listeners LinphoneManager keeps.
 */
public interface SimpleListener {
}
