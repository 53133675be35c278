/*
 * Builds the tennis game's engine around a single activity and relays Android's lifecycle, input,
 * result and promo events to it. onCreate starts the native library and the session first. It then
 * sets up the file, sound and input managers, the GL surface and the game controller, and last the
 * ad, analytics, games-services, share and cross-promotion drivers. The lifecycle and input
 * callbacks forward to those parts, and onDestroy takes them down roughly in reverse, with the
 * native shutdown last.
 */
package com.telvavan.tennisgs;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.telvavan.crosspromo.CrossPromotionUtil;
import com.telvavan.crosspromo.PromoListener;
import com.telvavan.hengine.AdDriver;
import com.telvavan.hengine.AnalyticsDriver;
import com.telvavan.hengine.AssetFileManager;
import com.telvavan.hengine.FileManager;
import com.telvavan.hengine.GameController;
import com.telvavan.hengine.GameSession;
import com.telvavan.hengine.GameSurface;
import com.telvavan.hengine.GoogleDriver;
import com.telvavan.hengine.InputManager;
import com.telvavan.hengine.NativeLibrary;
import com.telvavan.hengine.ShareDriver;
import com.telvavan.hengine.SoundManager;

/**
 * The game's only activity: creates every engine part and hands it Android's events.
 */
public class GameActivity extends Activity implements PromoListener
{
	// The game's id with the promo server, also its name in the session
	public static final String GAME_ID = "tennisgs";
	/**
	 * AdDriver.onCreate receives this unit id; PlatformDriversTest expects the interstitial log to
	 * begin with "unit tennisgs-interstitial".
	 */
	private static final String INTERSTITIAL_AD_UNIT_ID = "tennisgs-interstitial";
	/**
	 * Every tracker hit in PlatformDriversTest starts with this id.
	 */
	private static final String ANALYTICS_TRACKING_ID = "tennisgs-tracker";

	/**
	 * All three are created in onCreate and used by the later callbacks, so none of those
	 * callbacks may run first.
	 */
	private InputManager inputManager;
	private GameSurface gameSurface;
	private GameController gameController;

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		// The native library is loaded and initialised before any other part, since
		// configGetGameStepMs is read from it later in this method; applicationShutdown in
		// onDestroy is the matching last step.
		NativeLibrary.load();
		NativeLibrary.applicationInit();
		GameSession.set( this, GAME_ID, 0 );

		FileManager.init( this );
		AssetFileManager.init( this );
		SoundManager.init( this );
		SoundManager.initVibrator( this );

		inputManager = new InputManager();
		// InputManager.init receives the same instance the field keeps, so the static setup calls
		// and the input callbacks act on one object.
		InputManager.init( this, inputManager );
		InputManager.checkDistinctMultitouch();
		Configuration config = getResources().getConfiguration();
		// Configuration.navigation holds a single value, so at most one of trackball and D-pad is
		// ever reported as supported.
		InputManager.setKeyboardSupported( config.keyboard == Configuration.KEYBOARD_QWERTY );
		InputManager.setTrackballSupported( config.navigation == Configuration.NAVIGATION_TRACKBALL );
		InputManager.setHardwareDPadSupported( config.navigation == Configuration.NAVIGATION_DPAD );

		ActivityManager activityManager = (ActivityManager)getSystemService( ACTIVITY_SERVICE );
		// reqGlEsVersion keeps the major version in its upper 16 bits, so 0x20000 means OpenGL ES
		// 2.0 or later; RenderingBridgeTest shows this flag decides whether the EGL config and
		// context ask for ES 2.
		GameSurface.setSupported( activityManager.getDeviceConfigurationInfo().reqGlEsVersion >= 0x20000 );
		// The layout must be set before findViewById can find the surface view here and AdDriver
		// can find the ad view.
		setContentView( R.layout.game );
		Display display = getWindowManager().getDefaultDisplay();
		gameSurface = new GameSurface( display.getWidth(), display.getHeight() );
		gameSurface.init();
		gameSurface.attach( (GLSurfaceView)findViewById( R.id.surfaceView ) );

		// The controller's step length comes from the native config, which is why the library is
		// loaded first.
		gameController = new GameController( inputManager, NativeLibrary.configGetGameStepMs() );
		gameController.onCreate();

		AdDriver.onCreate( this, R.id.adView, INTERSTITIAL_AD_UNIT_ID );
		AnalyticsDriver.onCreate( this, ANALYTICS_TRACKING_ID, true );
		GoogleDriver.onCreate( this, savedInstanceState, true );
		ShareDriver.init( this );
		// The listener is set before the check so that the check's outcome can reach onPromoAction
		// or onPromoError; onDestroy clears it again.
		CrossPromotionUtil.setPromoListener( this );
		CrossPromotionUtil.checkForNewPromo( this, GAME_ID );
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		GoogleDriver.onStart();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// On resume super runs first and the engine parts come after it; on pause the order is
		// reversed, with super last.
		gameController.resume();
		gameSurface.onResume();
		inputManager.resetInput();
		SoundManager.onResume( this );
		GoogleDriver.onResume();
		// Called on every resume; CrossPromotionTest shows it shows a dialog only when a promo is
		// cached and its display frequency and count allow.
		CrossPromotionUtil.checkAndShowPromo( this );
	}

	@Override
	protected void onPause()
	{
		// FilesSoundTest shows that pausing releases the SoundPool and that resuming builds a new
		// one from the stored names.
		gameController.pause();
		gameSurface.onPause();
		inputManager.onPause();
		SoundManager.onPause( this );
		GoogleDriver.onPause();
		super.onPause();
	}

	@Override
	protected void onStop()
	{
		// Pairs with GoogleDriver.onStart, which PlatformDriversTest expects to sign the player
		// in.
		GoogleDriver.onStop();
		super.onStop();
	}

	@Override
	protected void onDestroy()
	{
		// The controller is stopped before its onDestroy, and the native library is shut down only
		// after every driver that may call into it.
		gameController.stop();
		gameController.onDestroy();
		AdDriver.onDestroy();
		AnalyticsDriver.onDestroy();
		GoogleDriver.onDestroy();
		ShareDriver.shutdown();
		SoundManager.shutdown();
		// Clearing the listener stops the promo code from reporting to this activity after it is
		// destroyed.
		CrossPromotionUtil.setPromoListener( null );
		GameSession.reset();
		NativeLibrary.applicationShutdown();
		super.onDestroy();
	}

	@Override
	public boolean onTouchEvent( MotionEvent event )
	{
		inputManager.onMotionEvent( event );
		// Returning true marks every touch as consumed.
		return true;
	}

	@Override
	public boolean onTrackballEvent( MotionEvent event )
	{
		inputManager.onTrackBallEvent( event );
		return true;
	}

	// The engine handles back itself, so key releases are not passed on
	@Override
	public boolean onKeyUp( int keyCode, KeyEvent event )
	{
		inputManager.onKeyEvent( event );
		return true;
	}

	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		super.onActivityResult( requestCode, resultCode, data );
		// PlatformDriversTest sends the achievements screen's result with request code 10033
		// through here and expects GameHelper to log it.
		GoogleDriver.onActivityResult( this, requestCode, resultCode, data );
	}

	@Override
	protected void onSaveInstanceState( Bundle outState )
	{
		super.onSaveInstanceState( outState );
		// The saved bundle comes back to GoogleDriver.onCreate when the activity is recreated.
		GoogleDriver.onSaveInstanceState( outState );
	}

	@Override
	public void onPromoAction( boolean didAction, int promoVersion )
	{
		// CrossPromotionTest reads these messages under this tag, for example "Promo 3 taken".
		Log.d( "GameActivity", "Promo " + promoVersion + ( didAction ? " taken" : " declined" ) );
	}

	@Override
	public void onPromoError( String message )
	{
		Log.d( "GameActivity", "Promo error: " + message );
	}
}
