/* Stand-in for the RTC SDK's fit-center EGL renderer, which the first commit lacks: a renderer is a device and is not rebuilt; this keeps the renderer's state and listeners on org.webrtc's EglRenderer stand-in, and draws nothing. */
package com.nd.rtc.client.renderer;

import android.graphics.SurfaceTexture;

import org.webrtc.EglBase;
import org.webrtc.EglRenderer;
import org.webrtc.RendererCommon;

import java.util.HashMap;
import java.util.Map;

public class FitCenterEglRenderer extends EglRenderer implements IEglRenderer {
    private final Map<IEglRenderer.FrameListener, EglRenderer.FrameListener> frameListeners = new HashMap<>();
    private int backgroundColor;
    private IEglRenderer.ILoadListener loadListener;

    public FitCenterEglRenderer(String name) {
        super(name);
    }

    @Override
    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents, int[] configAttributes,
                     RendererCommon.GlDrawer drawer) {
        init(sharedContext, configAttributes, drawer);
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    @Override
    public void createEglSurface(SurfaceTexture surfaceTexture) {
        super.createEglSurface(surfaceTexture);
        if (loadListener != null) {
            loadListener.onLoadingComplete();
        }
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
    }

    @Override
    public synchronized void addFrameListener(IEglRenderer.FrameListener listener, float scale, RendererCommon.GlDrawer drawerParam) {
        if (!frameListeners.containsKey(listener)) {
            EglRenderer.FrameListener eglListener = listener::onFrame;
            frameListeners.put(listener, eglListener);
            super.addFrameListener(eglListener, scale, drawerParam);
        }
    }

    @Override
    public void addFrameListener(IEglRenderer.FrameListener listener, float scale) {
        addFrameListener(listener, scale, null);
    }

    @Override
    public synchronized void removeFrameListener(IEglRenderer.FrameListener listener) {
        EglRenderer.FrameListener eglListener = frameListeners.remove(listener);
        if (eglListener != null) {
            super.removeFrameListener(eglListener);
        }
    }

    @Override
    public void setLoadListener(IEglRenderer.ILoadListener listener) {
        loadListener = listener;
    }

    @Override
    public void setErrorCallback(IEglRenderer.ErrorCallback errorCallback) {
        super.setErrorCallback(errorCallback == null ? null : new EglRenderer.ErrorCallback() {
            @Override
            public void onGlOutOfMemory() {
                errorCallback.onGlOutOfMemory();
            }

            @Override
            public void onUncaughtException(Throwable throwable) {
                errorCallback.onUncaughtException(throwable);
            }
        });
    }
}
