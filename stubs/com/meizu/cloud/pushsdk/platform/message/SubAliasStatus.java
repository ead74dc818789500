// Stand-in for the Meizu push status type com.meizu.cloud.pushsdk.platform.message.SubAliasStatus.
package com.meizu.cloud.pushsdk.platform.message;

public class SubAliasStatus {
}
