// Stand-in for the DongDong SDK's InfoPush (vendor jar): one push channel (user id, push OS, language, token).
package com.melsatra.jnisdk;

public class InfoPush {
	public int dwUserID;
	public int pushOS;
	public int language;
	public String token;

	public InfoPush(int dwUserID, int pushOS, int language, String token) {
		this.dwUserID = dwUserID;
		this.pushOS = pushOS;
		this.language = language;
		this.token = token;
	}

	@Override
	public String toString() {
		return "InfoPush{dwUserID=" + dwUserID + ", pushOS=" + pushOS + ", language=" + language + ", token=" + token + "}";
	}
}
