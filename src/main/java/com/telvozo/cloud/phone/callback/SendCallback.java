package com.telvozo.cloud.phone.callback;

/**
 * Marks the caller of a ProtocolSender request; the request is sent without waiting for an answer.
 */
public interface SendCallback {
}
