// Stand-in for the DongDong SDK's InfoGroup (vendor jar): a device group the native layer reports.
package com.melsatra.jnisdk;

public class InfoGroup {
	public int dwGroupID;
	public String groupName;

	public InfoGroup(int dwGroupID, String groupName) {
		this.dwGroupID = dwGroupID;
		this.groupName = groupName;
	}
}
