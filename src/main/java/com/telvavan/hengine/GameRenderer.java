/*
 * Forwards GLSurfaceView's render-thread callbacks to the native renderer: creation records the GL
 * renderer string and then initialises, size changes resize, and each frame draws.
 */
package com.telvavan.hengine;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class GameRenderer implements GLSurfaceView.Renderer {
    private final int width;
    private final int height;

    public GameRenderer(int width, int height) {
        super();
        this.width = width;
        this.height = height;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        NativeLibrary.nativeRendererDraw();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // The size passed on is the one fixed at construction, not the surface size this callback
        // reports.
        NativeLibrary.nativeRendererResize(this.width, this.height);
        System.gc();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GameSurface.setGlRenderer(gl.glGetString(GL10.GL_RENDERER));
        NativeLibrary.nativeRendererInit();
        System.gc();
    }
}
