// Stand-in for the DongDong SDK's IMobListCache (vendor jar): reads the device list the native layer caches.
package com.melsatra.jnisdk;

import java.util.ArrayList;

public class IMobListCache {
	private int mHandle;

	public void SetHandle(int handle) {
		this.mHandle = handle;
	}

	public ArrayList<InfoDevice> getDeviceListFromCache(int groupId, int parentId, boolean linkOnly) {
		ArrayList<InfoDevice> list = new ArrayList<>();
		if (mHandle == 0) {
			return list;
		}
		InfoDevice[] devices = nativeGetDeviceList(mHandle, groupId, parentId, linkOnly);
		if (devices != null) {
			for (InfoDevice device : devices) {
				list.add(device);
			}
		}
		return list;
	}

	private native InfoDevice[] nativeGetDeviceList(int handle, int groupId, int parentId, boolean linkOnly);
}
