package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGL;

/**
 * Test double of Android's native EGL, which the JVM lacks: EGL10's constants create it. Robolectric
 * leaves javax.* to the JVM's own class loader, so the tests' EGL10 doubles need it there.
 */
public class EGLImpl implements EGL
{
}
