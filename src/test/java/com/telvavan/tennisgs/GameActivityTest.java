/*
 * Drives the game activity under Robolectric and checks, through the messages logged under the
 * "native" tag, that lifecycle calls and input events reach the game loop. GameHost builds the
 * activity offline before each test and destroys it afterwards unless a test already has. Frames
 * run on another thread, so expectations mostly go through await, which polls the log for up to
 * five seconds instead of checking at once. The input method is static, so the after-hook sets it
 * back to 1 in case a test switched it.
 */
package com.telvavan.tennisgs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.telvavan.hengine.InputManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest extends GameHost
{
	@After
	public void inputMethodDefault()
	{
		InputManager.setInputMethod( 1 );
	}

	@Test
	public void gameLoopRunsPausesResumesAndEndsWithTheActivity() throws Exception
	{
		await( "nativeGameInit" );
		await( "nativeGameUpdate" );

		controller.pause();
		// Checked without waiting, so the pause must be logged before controller.pause() returns.
		assertEquals( 1, count( "native", "nativeGamePause" ) );
		int updates = count( "native", "nativeGameUpdate" );
		// After 150 ms the update count must not have grown, which shows no frames ran while
		// paused.
		Thread.sleep( 150 );
		assertEquals( "no frames while paused", updates, count( "native", "nativeGameUpdate" ) );

		controller.resume();
		await( "nativeGameResume" );
		// Polls like await, but for the update count to rise above the value taken while paused,
		// giving up after five seconds.
		for( long end = System.currentTimeMillis() + 5000; count( "native", "nativeGameUpdate" ) == updates && System.currentTimeMillis() < end; )
			Thread.sleep( 10 );
		assertTrue( "frames go on after resume", count( "native", "nativeGameUpdate" ) > updates );

		// Destroying the activity here makes GameHost's endGame skip its own teardown, so shutdown
		// is counted exactly once.
		controller.pause().stop().destroy();
		assertEquals( 1, count( "native", "nativeGameShutdown" ) );
		assertTrue( messages( "native" ).contains( "applicationShutdown" ) );
	}

	// A touch event whose pointers have ids 0, 1, ... at the given x, y pairs
	private static MotionEvent touch( int action, int... xy )
	{
		// Integer division drops an odd trailing value, so six values give three pointers.
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for( int i = 0; i < count; i++ )
		{
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		return MotionEvent.obtain( 0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0 );
	}

	@Test
	public void touchKeysTrackballAndTiltReachTheNextFrame() throws Exception
	{
		// Puts pointer index 1 into the action's index bits, so the POINTER_DOWN and POINTER_UP
		// below refer to the second pointer, id 1.
		int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		activity.onTouchEvent( touch( MotionEvent.ACTION_DOWN, 10, 20 ) );
		activity.onTouchEvent( touch( MotionEvent.ACTION_POINTER_DOWN | second, 10, 20, 30, 40 ) );
		activity.onTouchEvent( touch( MotionEvent.ACTION_MOVE, 11, 21, 31, 41 ) );
		activity.onTouchEvent( touch( MotionEvent.ACTION_POINTER_UP | second, 11, 21, 32, 42 ) );
		activity.onTouchEvent( touch( MotionEvent.ACTION_UP, 12, 22 ) );
		// Each fragment runs from one pointer's report into the next, so the order of the pointers
		// is checked as well as their coordinates.
		await( "p1 down=1(10,20)" );
		await( "p2 down=1(30,40)" );
		await( "move=1(11,21) up" );
		await( "move=1(31,41) up" );
		await( "up=1(12,22) p2" );
		await( "up=1(32,42) keys" );

		int[][] keys = { { KeyEvent.KEYCODE_BACK, 0 }, { KeyEvent.KEYCODE_ENTER, 0 }, { KeyEvent.KEYCODE_DEL, 0 }, { KeyEvent.KEYCODE_A, 0 } };
		// Paired by index with keys: back and enter show up as extra counts, while delete and A
		// arrive as key codes 127 and 97.
		String[] frames = { "extra=1", "extra=2", "keys=1[127,0,0]", "keys=1[97,0,0]" };
		for( int i = 0; i < keys.length; i++ )
		{
			activity.onKeyUp( keys[i][0], new KeyEvent( KeyEvent.ACTION_UP, keys[i][0] ) );
			await( frames[i] );
		}

		activity.onTrackballEvent( MotionEvent.obtain( 0, 0, MotionEvent.ACTION_MOVE, 0.5f, -1.5f, 0 ) );
		await( "trackball push=0 move=1(0.5,-1.5)" );
		activity.onTrackballEvent( MotionEvent.obtain( 0, 0, MotionEvent.ACTION_UP, 0, 0, 0 ) );
		await( "trackball push=1" );

		// Tilt: a level device, facing magnetic north
		SensorManager sensors = (SensorManager)activity.getSystemService( Context.SENSOR_SERVICE );
		ShadowSensorManager shadowSensors = shadowOf( sensors );
		Sensor accelerometer = ShadowSensor.newInstance( Sensor.TYPE_ACCELEROMETER );
		Sensor magnetometer = ShadowSensor.newInstance( Sensor.TYPE_MAGNETIC_FIELD );
		shadowSensors.addSensor( accelerometer );
		shadowSensors.addSensor( magnetometer );
		// Switching to input method 5 must register exactly one sensor listener, and it must be
		// attached to the magnetometer.
		InputManager.setInputMethod( 5 );
		assertTrue( shadowSensors.getListeners().size() == 1 && shadowSensors.hasListener( shadowSensors.getListeners().get( 0 ), magnetometer ) );
		// Gravity lies along z alone and the field has no x part, so the device is level and faces
		// magnetic north; the reading must arrive as a trackball move.
		shadowSensors.sendSensorEventToListeners( SensorEventBuilder.newBuilder( accelerometer, new float[] { 0, 0, 9.81f } ).build() );
		shadowSensors.sendSensorEventToListeners( SensorEventBuilder.newBuilder( magnetometer, new float[] { 0, 30, -40 } ).build() );
		await( "trackball push=0 move=1(0.0,-11.7)" );
	}
}
