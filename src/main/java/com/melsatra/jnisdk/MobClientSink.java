/*
 * Empty interface that declares no members of its own.
 */
package com.melsatra.jnisdk;

public interface MobClientSink {
}
