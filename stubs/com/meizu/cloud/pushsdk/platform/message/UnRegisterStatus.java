// Stand-in for the Meizu push status type com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus.
package com.meizu.cloud.pushsdk.platform.message;

public class UnRegisterStatus {
}
