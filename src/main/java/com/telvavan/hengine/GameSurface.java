/*
 * Owns the GameRenderer and wires a GLSurfaceView to it; the static supported flag steers
 * EglConfigChooser and GlContextFactory toward OpenGL ES 2, and glRenderer keeps the string the
 * renderer reports.
 */
package com.telvavan.hengine;

import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;

public class GameSurface {
    private static String glRenderer = "Not available";
    private static boolean supported = false;
    GLSurfaceView surfaceView;
    GameRenderer renderer;

    public GameSurface(int width, int height) {
        renderer = new GameRenderer(width, height);
    }

    public static void setGlRenderer(String renderer) {
        GameSurface.glRenderer = renderer;
    }

    public static void setSupported(boolean supported) {
        GameSurface.supported = supported;
    }

    public static boolean isSupported() {
        return supported;
    }

    public void init() {
    }

    /**
     * Must run before onPause or onResume, which use surfaceView; the factory and chooser are set
     * before setRenderer because GLSurfaceView rejects them afterwards.
     */
    public void attach(GLSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
        this.surfaceView.getHolder().setFormat(PixelFormat.RGB_565);

        this.surfaceView.setEGLContextFactory(new GlContextFactory());
        this.surfaceView.setEGLConfigChooser(new EglConfigChooser());
        this.surfaceView.setRenderer(renderer);
    }

    public void onPause() {
        surfaceView.onPause();
    }

    public void onResume() {
        surfaceView.onResume();
    }
}
