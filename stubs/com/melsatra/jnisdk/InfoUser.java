// Stand-in for the DongDong SDK's InfoUser (vendor jar): a user record the native layer reports.
package com.melsatra.jnisdk;

import java.io.Serializable;

public class InfoUser implements Serializable {
	public int dwUserID;
	public String userName;
	public int dwPermission;

	public InfoUser() {
	}

	public InfoUser(int dwUserID, String userName, int dwPermission) {
		this.dwUserID = dwUserID;
		this.userName = userName;
		this.dwPermission = dwPermission;
	}

	@Override
	public String toString() {
		return "InfoUser{dwUserID=" + dwUserID + ", userName=" + userName + ", dwPermission=" + dwPermission + "}";
	}
}
