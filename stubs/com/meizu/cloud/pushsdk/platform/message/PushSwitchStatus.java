// Stand-in for the Meizu push status type com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus.
package com.meizu.cloud.pushsdk.platform.message;

public class PushSwitchStatus {
}
