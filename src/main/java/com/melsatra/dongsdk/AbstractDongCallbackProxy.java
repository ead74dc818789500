/*
 * Declares no members; the callback default classes use its name as their prefix.
 */
package com.melsatra.dongsdk;

public class AbstractDongCallbackProxy {
}
