// Stand-in for the DongDong SDK's com.gViewerX.util.StatFPS (vendor jar): frame rate of the video being recorded.
package com.gViewerX.util;

public class StatFPS {
	private static final int DEFAULT_FPS = 25;
	private int frames;
	private long startTime;

	public void addFrame() {
		if (frames == 0) {
			startTime = System.currentTimeMillis();
		}
		frames++;
	}

	public int getFPS() {
		long span = System.currentTimeMillis() - startTime;
		if (frames < 2 || span <= 0) {
			return DEFAULT_FPS;
		}
		return (int) Math.max(1, frames * 1000L / span);
	}
}
