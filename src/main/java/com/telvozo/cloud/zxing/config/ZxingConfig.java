/*
 * Holds scanner options as plain fields with defaults: every flag starts true and both colours
 * start at -1. Being Serializable lets the whole object travel as one extra, and
 * ViewfinderView.setZxingConfig reads the two colour ids from it. Several setters are aliases that
 * write the same field, so either name may be used. The bottom layout and flash light flags have
 * getters but no setters, so they stay true.
 */
package com.telvozo.cloud.zxing.config;

import java.io.Serializable;

/**
 * Scanner options passed to ZxingCaptureActivity in the "zxingConfig" extra. Colours are colour
 * resource ids; -1 keeps the viewfinder's own colour.
 */
public class ZxingConfig implements Serializable {

    private boolean playBeep = true;
    private boolean vibrate = true;
    private boolean showBottomLayout = true;
    private boolean showFlashLight = true;
    private boolean showAlbum = true;
    private int frameLineColor = -1;
    private int cornerColor = -1;

    public boolean isPlayBeep() {
        return playBeep;
    }

    public void setBeepEnabled(boolean playBeep) {
        this.playBeep = playBeep;
    }

    /**
     * Alias of setBeepEnabled; both write playBeep.
     */
    public void setSoundEnabled(boolean playBeep) {
        setBeepEnabled(playBeep);
    }

    public boolean isVibrate() {
        return vibrate;
    }

    public void setVibrateEnabled(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public boolean isShowBottomLayout() {
        return showBottomLayout;
    }

    public boolean isShowFlashLight() {
        return showFlashLight;
    }

    public boolean isShowAlbum() {
        return showAlbum;
    }

    public void setShowAlbum(boolean showAlbum) {
        this.showAlbum = showAlbum;
    }

    public void setAlbumVisible(boolean showAlbum) {
        setShowAlbum(showAlbum);
    }

    public int getFrameLineColor() {
        return frameLineColor;
    }

    public void setFrameLineColor(int frameLineColor) {
        this.frameLineColor = frameLineColor;
    }

    public void setFrameColor(int frameLineColor) {
        setFrameLineColor(frameLineColor);
    }

    public int getCornerColor() {
        return cornerColor;
    }

    public void setCornerColor(int cornerColor) {
        this.cornerColor = cornerColor;
    }
}
