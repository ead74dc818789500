// Stand-in for the DongDong SDK's InfoDownloadUrl (vendor jar): one download link the platform returns.
package com.melsatra.jnisdk;

public class InfoDownloadUrl {
	public int type;
	public String url;

	public InfoDownloadUrl(int type, String url) {
		this.type = type;
		this.url = url;
	}
}
