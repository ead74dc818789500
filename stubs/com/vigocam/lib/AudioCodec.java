// Stand-in for the DongDong SDK's com.vigocam.lib.AudioCodec (GSM 06.10 native codec): a plain codec on the same
// frame sizes (160 16-bit samples <-> 33 bytes): a marker byte, then 32 samples taken every fifth one, 8 bits each.
package com.vigocam.lib;

public class AudioCodec {
	private static final int SAMPLES = 160;
	private static final int PACKED = 32;
	private static final int STEP = SAMPLES / PACKED;
	private boolean opened;

	public int open() {
		opened = true;
		return 0;
	}

	public int close() {
		opened = false;
		return 0;
	}

	public int gsmEncode(byte[] pcm, byte[] out, int frames) {
		if (!opened) {
			return -1;
		}
		for (int f = 0; f < frames; f++) {
			int in = f * SAMPLES * 2;
			int o = f * (PACKED + 1);
			out[o] = (byte) 0xD0;
			for (int i = 0; i < PACKED; i++) {
				int p = in + i * STEP * 2;
				short sample = (short) ((pcm[p] & 0xff) | (pcm[p + 1] << 8));
				out[o + 1 + i] = (byte) (sample >> 8);
			}
		}
		return frames * (PACKED + 1);
	}

	public int gsmDecode(byte[] data, byte[] pcm, int frames) {
		if (!opened) {
			return -1;
		}
		for (int f = 0; f < frames; f++) {
			int in = f * (PACKED + 1) + 1;
			int o = f * SAMPLES * 2;
			for (int i = 0; i < SAMPLES; i++) {
				int k = i / STEP;
				int a = data[in + k] << 8;
				int b = k + 1 < PACKED ? data[in + k + 1] << 8 : a;
				int s = a + (b - a) * (i % STEP) / STEP;
				pcm[o + i * 2] = (byte) s;
				pcm[o + i * 2 + 1] = (byte) (s >> 8);
			}
		}
		return frames * SAMPLES * 2;
	}
}
