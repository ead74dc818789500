package com.melsatra.push;

import com.igexin.sdk.PushService;

/**
 * The GeTui push service the app declares in its own process; the GeTui library does the work.
 */
public class GTPushService extends PushService {
}
