// Stand-in for the DongDong SDK's InfoMediaData (vendor jar): one audio or video frame from the native layer.
package com.melsatra.jnisdk;

public class InfoMediaData {
	public byte[] pRawData;
	public int nRawLen;
	public int nSubSeq;
	public long timestamp;

	public InfoMediaData(byte[] pRawData, int nRawLen, int nSubSeq, long timestamp) {
		this.pRawData = pRawData;
		this.nRawLen = nRawLen;
		this.nSubSeq = nSubSeq;
		this.timestamp = timestamp;
	}
}
