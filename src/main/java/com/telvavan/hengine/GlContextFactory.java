/*
 * Creates and destroys GLSurfaceView's EGL contexts: it asks for client version 2 when GameSurface
 * reports support and otherwise passes no attributes, and it shuts the native renderer down before
 * destroying a context.
 */
package com.telvavan.hengine;

import android.opengl.EGL14;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

class GlContextFactory implements GLSurfaceView.EGLContextFactory {

    private static int contextClientVersion = EGL14.EGL_CONTEXT_CLIENT_VERSION;
    @Override
    public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
        int[] attrib_list = { contextClientVersion, 2, EGL10.EGL_NONE };
        // A null list leaves the client version at EGL's default of 1.
        int[] final_list = GameSurface.isSupported() ? attrib_list : null;
        return egl.eglCreateContext(display,config,EGL10.EGL_NO_CONTEXT, final_list);
    }

    @Override
    public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
        NativeLibrary.nativeRendererShutdown();
        egl.eglDestroyContext(display,context);
    }

}
