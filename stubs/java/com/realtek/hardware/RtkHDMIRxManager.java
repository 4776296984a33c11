// Stands in for the Realtek platform's HDMI-in manager (a class of the device's system image, not
// rebuilt here): only the members HdmiRxView calls. It keeps its state (opened, display holder,
// playing) and plays nothing.
package com.realtek.hardware;

import android.view.SurfaceHolder;

public class RtkHDMIRxManager {

    private boolean opened;
    private SurfaceHolder display;
    private boolean playing;

    public RtkHDMIRxManager() {
    }

    /** Opens the HDMI input; 0 is success. */
    public int open() {
        opened = true;
        return 0;
    }

    public void setPreviewDisplay(SurfaceHolder holder) {
        display = holder;
    }

    public void play() {
        playing = opened && display != null;
    }

    public void stop() {
        playing = false;
    }

    public void release() {
        playing = false;
        opened = false;
        display = null;
    }
}
