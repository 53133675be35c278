package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

/**
 * Test double of Android's native EGL context, for EGL10.EGL_NO_CONTEXT: it has no GL behind it.
 */
public class EGLContextImpl extends EGLContext
{
	/**
	 * The handle is ignored: there is no native context to keep.
	 */
	public EGLContextImpl( long context )
	{
	}

	@Override
	public GL getGL()
	{
		return null;
	}
}
