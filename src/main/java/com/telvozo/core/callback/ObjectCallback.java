/*
 * Callback reporting an integer event together with an arbitrary payload object.
 */
package com.telvozo.core.callback;

public interface ObjectCallback {
    public void onEvent(int event, Object object);
}
