/*
 * Tests the GL setup parts without an activity, using dynamic-proxy doubles of EGL10 and GL10. The
 * EGL double hands every stored config back to the chooser and records the attribute lists the
 * chooser and context factory pass, so the tests check the chooser's ranking and the requested
 * attributes. GameSurface.setSupported is a static flag that decides whether OpenGL ES 2 is
 * requested, and it is set back to false after each test. Native calls are checked through
 * GameHost's static log, once the tests load the library themselves.
 */
package com.telvavan.hengine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.telvavan.tennisgs.GameHost;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RenderingBridgeTest
{
	// The test double's configs, each with its red, green, blue, alpha, depth and stencil sizes
	private final Map<EGLConfig, int[]> configs = new LinkedHashMap<EGLConfig, int[]>();
	/**
	 * Each attribute list passed to eglChooseConfig or eglCreateContext, in call order.
	 */
	private final List<int[]> requests = new ArrayList<int[]>();

	/**
	 * eglChooseConfig ignores the requested attributes and returns every stored config, so the
	 * chooser's own ranking alone picks the result.
	 */
	private final EGL10 egl = (EGL10)Proxy.newProxyInstance( EGL10.class.getClassLoader(), new Class<?>[] { EGL10.class }, ( proxy, method, args ) -> {
		switch( method.getName() )
		{
			case "eglChooseConfig":
				requests.add( (int[])args[1] );
				EGLConfig[] found = configs.keySet().toArray( new EGLConfig[0] );
				System.arraycopy( found, 0, args[2], 0, found.length );
				( (int[])args[4] )[0] = found.length;
				return true;
			case "eglGetConfigAttrib":
				// Attributes are looked up by position, so the sizes given to config must follow
				// this order.
				int[] order = { EGL10.EGL_RED_SIZE, EGL10.EGL_GREEN_SIZE, EGL10.EGL_BLUE_SIZE, EGL10.EGL_ALPHA_SIZE, EGL10.EGL_DEPTH_SIZE, EGL10.EGL_STENCIL_SIZE };
				for( int i = 0; i < order.length; i++ )
					if( order[i] == (Integer)args[2] )
						( (int[])args[3] )[0] = configs.get( args[1] )[i];
				return true;
			case "eglCreateContext":
				requests.add( (int[])args[3] );
				// The created context is null; the test checks only the attributes that were
				// passed.
				return null;
			default:
				// Every other EGL call reports success.
				return true;
		}
	} );

	private EGLConfig config( int... sizes )
	{
		EGLConfig config = new EGLConfig() {};
		configs.put( config, sizes );
		return config;
	}

	@After
	public void supportDefault()
	{
		// The flag is static, so it is cleared here to keep one test's setting out of the next.
		GameSurface.setSupported( false );
	}

	@Test
	public void configChooserPrefersExact565ThenFallsBack()
	{
		EglConfigChooser chooser = new EglConfigChooser();
		config( 8, 8, 8, 8, 24, 8 );
		config( 5, 6, 5, 0, 16, 8 );
		EGLConfig depth24 = config( 5, 6, 5, 0, 24, 0 );
		// The request has no renderable-type entry while ES 2 is unsupported, so the list ends at
		// index 12.
		assertSame( "5/6/5 with 24-bit depth and no stencil beats 16-bit depth", depth24, chooser.chooseConfig( egl, null ) );
		assertEquals( EGL10.EGL_NONE, requests.get( 0 )[12] );

		configs.remove( depth24 );
		EGLConfig anyStencil = config( 5, 6, 5, 8, 24, 4 );
		// With the exact 5/6/5 config gone, one with 24-bit depth and any alpha and stencil still
		// wins over the 16-bit depth.
		assertSame( "any alpha and stencil with 24-bit depth beats an exact 16-bit depth", anyStencil, chooser.chooseConfig( egl, null ) );

		configs.clear();
		EGLConfig rgba = config( 8, 8, 8, 8, 24, 8 );
		EGLConfig noDepth565 = config( 5, 6, 5, 0, 0, 0 );
		EGLConfig noDepth888 = config( 8, 8, 8, 0, 0, 0 );
		assertSame( "8/8/8/8 with depth beats any without", rgba, chooser.chooseConfig( egl, null ) );
		configs.remove( rgba );
		assertSame( "then 5/6/5 with no depth buffer", noDepth565, chooser.chooseConfig( egl, null ) );
		configs.remove( noDepth565 );
		assertSame( "then 8/8/8 with no depth buffer", noDepth888, chooser.chooseConfig( egl, null ) );
		configs.remove( noDepth888 );
		config( 4, 4, 4, 4, 16, 0 );
		// Nothing left is 5/6/5, 8/8/8/8 with depth, or 8/8/8, so there is no config.
		assertNull( chooser.chooseConfig( egl, null ) );

		GameSurface.setSupported( true );
		requests.clear();
		chooser.chooseConfig( egl, null );
		assertEquals( "GLES2 configs only", EGL10.EGL_RENDERABLE_TYPE, requests.get( 0 )[12] );
		// 4 is the OpenGL ES 2 bit of EGL_RENDERABLE_TYPE, and the list ends at index 14.
		assertEquals( 4, requests.get( 0 )[13] );
		assertEquals( EGL10.EGL_NONE, requests.get( 0 )[14] );
	}

	@Test
	public void contextFactoryAsksForGles2OnlyWhenSupported()
	{
		// Without GameHost nothing has loaded the native library, so it is loaded here before the
		// native calls.
		NativeLibrary.load();
		GlContextFactory factory = new GlContextFactory();
		factory.createContext( egl, null, null );
		// Unsupported ES 2 gives no attribute list at all.
		assertNull( requests.get( 0 ) );

		GameSurface.setSupported( true );
		factory.createContext( egl, null, null );
		// 0x3098 is EGL_CONTEXT_CLIENT_VERSION, so the list asks for an ES 2 context.
		assertArrayEquals( new int[] { 0x3098, 2, EGL10.EGL_NONE }, requests.get( 1 ) );

		factory.destroyContext( egl, null, null );
		assertEquals( 1, GameHost.count( "native", "nativeRendererShutdown" ) );
	}

	@Test
	public void rendererPassesItsOwnSizeToTheEngine()
	{
		NativeLibrary.load();
		GL10 gl = (GL10)Proxy.newProxyInstance( GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, ( proxy, method, args ) -> "Test GL" );
		GameRenderer renderer = new GameRenderer( 800, 480 );
		renderer.onSurfaceCreated( gl, null );
		// The surface changes to 1024 by 600, yet native is told 800 by 480, the size the renderer
		// was built with.
		renderer.onSurfaceChanged( gl, 1024, 600 );
		renderer.onDrawFrame( gl );
		assertEquals( List.of( "nativeRendererInit", "nativeRendererResize 800 480", "nativeRendererDraw" ), GameHost.messages( "native" ) );
	}
}
