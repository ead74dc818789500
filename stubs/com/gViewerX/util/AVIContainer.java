// Stand-in for the DongDong SDK's com.gViewerX.util.AVIContainer (vendor jar): writes video frames into a plain RIFF/AVI file.
package com.gViewerX.util;

import java.io.IOException;
import java.io.RandomAccessFile;

public class AVIContainer {
	private RandomAccessFile file;
	private long moviStart;
	private int frameCount;
	private int width;
	private int height;
	private int fps;

	public int openAVI(String path, int width, int height, int fps) throws IOException {
		this.width = width;
		this.height = height;
		this.fps = fps > 0 ? fps : 25;
		this.frameCount = 0;
		file = new RandomAccessFile(path, "rw");
		file.setLength(0);
		writeHeader();
		moviStart = file.getFilePointer();
		return 0;
	}

	public int writeFrame(byte[] data, int len, boolean keyFrame) {
		if (file == null) {
			return -1;
		}
		try {
			file.write(new byte[]{'0', '0', 'd', 'c'});
			writeInt(len);
			file.write(data, 0, len);
			if ((len & 1) != 0) {
				file.write(0);
			}
			frameCount++;
			return 0;
		} catch (IOException e) {
			return -1;
		}
	}

	public void closeAVI() {
		if (file == null) {
			return;
		}
		try {
			long end = file.getFilePointer();
			file.seek(4);
			writeInt((int) (end - 8));
			file.seek(48);
			writeInt(frameCount);
			file.seek(moviStart - 8);
			writeInt((int) (end - moviStart + 4));
			file.close();
		} catch (IOException e) {
			LogUtils.e("AVIContainer close failed: " + e);
		}
		file = null;
	}

	private void writeHeader() throws IOException {
		file.write(new byte[]{'R', 'I', 'F', 'F'});
		writeInt(0);
		file.write(new byte[]{'A', 'V', 'I', ' ', 'L', 'I', 'S', 'T'});
		writeInt(4 + 8 + 56);
		file.write(new byte[]{'h', 'd', 'r', 'l', 'a', 'v', 'i', 'h'});
		writeInt(56);
		writeInt(1000000 / fps);
		writeInt(0);
		writeInt(0);
		writeInt(0x10);
		writeInt(0);
		writeInt(0);
		writeInt(1);
		writeInt(0);
		writeInt(width);
		writeInt(height);
		writeInt(0);
		writeInt(0);
		writeInt(0);
		writeInt(0);
		file.write(new byte[]{'L', 'I', 'S', 'T'});
		writeInt(4);
		file.write(new byte[]{'m', 'o', 'v', 'i'});
	}

	private void writeInt(int v) throws IOException {
		file.write(v & 0xff);
		file.write((v >> 8) & 0xff);
		file.write((v >> 16) & 0xff);
		file.write((v >> 24) & 0xff);
	}
}
