package com.nd.pptshell.magicbrush.gles;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * EGL set-up for the magic brush views: an OpenGL ES 2 context, and a config with the exact
 * colour sizes asked for (alpha included, so the view can be transparent).
 */
public class GLHelp {
    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
    private static final int EGL_OPENGL_ES2_BIT = 4;

    public static class ContextFactory implements GLSurfaceView.EGLContextFactory {
        @Override
        public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig eglConfig) {
            int[] attribs = {EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE};
            return egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT, attribs);
        }

        @Override
        public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
            egl.eglDestroyContext(display, context);
        }
    }

    public static class ConfigChooser implements GLSurfaceView.EGLConfigChooser {
        private final int mRedSize;
        private final int mGreenSize;
        private final int mBlueSize;
        private final int mAlphaSize;
        private final int mDepthSize;
        private final int mStencilSize;

        public ConfigChooser(int r, int g, int b, int a, int depth, int stencil) {
            mRedSize = r;
            mGreenSize = g;
            mBlueSize = b;
            mAlphaSize = a;
            mDepthSize = depth;
            mStencilSize = stencil;
        }

        @Override
        public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
            int[] attribs = {EGL10.EGL_RED_SIZE, 4, EGL10.EGL_GREEN_SIZE, 4, EGL10.EGL_BLUE_SIZE, 4,
                    EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT, EGL10.EGL_NONE};
            int[] count = new int[1];
            egl.eglChooseConfig(display, attribs, null, 0, count);
            if (count[0] <= 0) {
                throw new IllegalArgumentException("No OpenGL ES 2 configs match");
            }
            EGLConfig[] configs = new EGLConfig[count[0]];
            egl.eglChooseConfig(display, attribs, configs, count[0], count);
            for (EGLConfig config : configs) {
                int d = attrib(egl, display, config, EGL10.EGL_DEPTH_SIZE);
                int s = attrib(egl, display, config, EGL10.EGL_STENCIL_SIZE);
                if (d < mDepthSize || s < mStencilSize) {
                    continue;
                }
                if (attrib(egl, display, config, EGL10.EGL_RED_SIZE) == mRedSize
                        && attrib(egl, display, config, EGL10.EGL_GREEN_SIZE) == mGreenSize
                        && attrib(egl, display, config, EGL10.EGL_BLUE_SIZE) == mBlueSize
                        && attrib(egl, display, config, EGL10.EGL_ALPHA_SIZE) == mAlphaSize) {
                    return config;
                }
            }
            return null;
        }

        private static int attrib(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute) {
            int[] value = new int[1];
            return egl.eglGetConfigAttrib(display, config, attribute, value) ? value[0] : 0;
        }
    }
}
