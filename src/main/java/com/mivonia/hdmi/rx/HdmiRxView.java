package com.mivonia.hdmi.rx;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import info.velnonor.log.Logger;

import java.lang.reflect.Method;

/**
 * Shows the HDMI input of a Realtek device. The platform's com.realtek.hardware.RtkHDMIRxManager
 * is reached by reflection, since it exists only on those devices; elsewhere the view stays
 * empty. Display runs while startDisplay has been called and the surface exists.
 */
public class HdmiRxView extends SurfaceView implements SurfaceHolder.Callback {

    private static final String MANAGER_CLASS = "com.realtek.hardware.RtkHDMIRxManager";

    private Object manager;
    private boolean surfaceReady = false;
    private boolean displayRequested = false;
    private boolean playing = false;

    public HdmiRxView(Context context) {
        this(context, null);
    }

    public HdmiRxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    /**
     * Set-up for a view made in code: viewType 0 asks for a SurfaceView, 1 for a TextureView. This
     * view draws the HDMI input on its own surface, so a TextureView request is shown the same way.
     */
    public void init(AttributeSet attrs, int viewType) {
        if (viewType != 0) {
            Logger.info(null, () -> "HDMI RX view type " + viewType + " is shown on a surface.");
        }
    }

    public void startDisplay() {
        displayRequested = true;
        setVisibility(VISIBLE);
        play();
    }

    public void stopDisplay() {
        displayRequested = false;
        stop();
    }

    private void play() {
        if (playing || !surfaceReady || !displayRequested) {
            return;
        }
        try {
            manager = Class.forName(MANAGER_CLASS).getConstructor().newInstance();
            Object opened = invoke("open");
            // open() reports success with 0.
            if (opened instanceof Integer && (Integer) opened != 0) {
                Logger.info(null, () -> "HDMI RX could not be opened: " + opened);
                invoke("release");
                manager = null;
                return;
            }
            manager.getClass().getMethod("setPreviewDisplay", SurfaceHolder.class).invoke(manager, getHolder());
            invoke("play");
            playing = true;
        } catch (Exception e) {
            Logger.error(e);
            // The input is released as after a failed open, so the next open finds it free.
            try {
                if (manager != null) invoke("release");
            } catch (Exception releaseError) {
                Logger.error(releaseError);
            }
            manager = null;
        }
    }

    private void stop() {
        if (!playing) {
            return;
        }
        playing = false;
        try {
            invoke("stop");
            invoke("release");
        } catch (Exception e) {
            Logger.error(e);
        }
        manager = null;
    }

    private Object invoke(String name) throws Exception {
        Method method = manager.getClass().getMethod(name);
        return method.invoke(manager);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        play();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stop();
        surfaceReady = false;
    }
}
