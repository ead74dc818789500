/*
 * Callback interface whose methods each get the IMobRegister that raised the event and an int
 * result, and return int.
 */
package com.melsatra.jnisdk;

public interface MobClientSink$IMobRegisterSink {
    public int onSetSecret(IMobRegister mobRegister, int result);
    public int onRegisterError(IMobRegister mobRegister, int result);
    public int onQueryUser(IMobRegister mobRegister, int result);
    public int onSmsAuth(IMobRegister mobRegister, int result);
}
