/*
 * Collects touch, key and trackball events into one InputBuffer guarded by a lock, and a reader
 * takes it with takeBuffer, which copies it out and clears it. Each event handler turns an Android
 * event into calls on private setters that write the buffer while holding the lock. Static fields
 * hold device capability flags and the selected input method. Method 5 registers one listener for
 * the accelerometer and magnetic field sensors, and any other method unregisters it. init must run
 * before method 5 is selected, because registering uses the sensor manager it stores.
 */
package com.telvavan.hengine;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.List;

public class InputManager
{
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	private void pushChar( char c )
	{
		// Keys beyond MAX_KEYS in one frame are dropped: typing a, b, c, d before takeBuffer
		// leaves a, b, c with mNumKeys 3.
		synchronized( lock )
		{
			if( buffer.mNumKeys < InputBuffer.MAX_KEYS )
			{								  
				int index = buffer.mNumKeys;
				buffer.mKeys[index] = c;
				buffer.mNumKeys++;
			}
		}
	}
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	final void setTrackBallMotion( float x, float y )
	{
		// Only the latest move in a frame survives; earlier values are overwritten, not added.
		synchronized( lock )
		{
			buffer.mTrackBallMotion  = true;
			buffer.mTrackBallMotionX = x;
			buffer.mTrackBallMotionY = y;
		}
	}
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//Set the position the finger moved to		
	private void setPointerMotion( float x, float y, int index, int id )
	{
		// Pointer indices above 1 are ignored, since the buffer has two slots.
		if( index <= 1 )
		{
			synchronized( lock )
			{
				// The primary slot is used for index 0 only while no primary up is recorded this
				// frame; otherwise the event goes to the 2 slot, so a recorded release is not
				// overwritten. For example, a finger lifted and pressed again before takeBuffer
				// leaves the up in mUpX, mUpY and the new down in mDownX2, mDownY2.
				boolean down1 = ( index == 0 )?!buffer.mUp:false;
				if( down1 )
				{
					buffer.mMotionX  = (int)x;
					buffer.mMotionY  = (int)y;
					buffer.mMotion   = true;
					buffer.mPointerId = id;
				}
				else
				{
					buffer.mMotionX2 = (int)x;
					buffer.mMotionY2 = (int)y;	
				  	buffer.mMotion2  = true;
				  	buffer.mPointerId2 = id;
				}
			}
		}
	}
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//Set the extra (non character) key code for this frame
	private void setExtraPush( int code )
	{
		synchronized( lock )
		{
			buffer.mExtraPush = code;
		}
	}
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//Set the position the finger was pressed at
	private void setPointerDown( float x, float y, int index, int id )
	{
		// Same slot rule as setPointerMotion: index 0 fills the primary slot only while no primary
		// up is recorded this frame.
		if( index <= 1 )
		{
			synchronized(lock)
			{
				boolean down1 = ( index == 0 )?!buffer.mUp:false;
				if( down1 )
				{
					buffer.mDownX = (int)x;
					buffer.mDownY = (int)y;
					buffer.mDown  = true;
					buffer.mPointerId = id;
				}
				else
				{
					buffer.mDownX2 = (int)x;
					buffer.mDownY2 = (int)y;	
					buffer.mDown2  = true;
					buffer.mPointerId2 = id;
				}
			}
		}
	}
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//Set the position the finger was released at
	private void setPointerUp( float x, float y, int index, int id )
	{
		if( index <= 1 )
		{
			synchronized( lock )
			{
				// mUp is read before this call sets it. So the first primary release of a frame
				// fills mUpX and mUpY, and a second one in the same frame goes to the 2 slot.
				boolean down1 = ( index == 0 )?!buffer.mUp:false;
				if( down1 )
				{
					buffer.mUpX = (int)x;
					buffer.mUpY = (int)y;
					buffer.mUp  = true;	
					buffer.mPointerId = id;
				}
				else
				{
					buffer.mUpX2 = (int)x;
					buffer.mUpY2 = (int)y;	
					buffer.mUp2  = true;
					buffer.mPointerId2 = id;
				}
			}	
		}
	}
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public static void checkDistinctMultitouch()
	{
		String model = Build.MODEL;
		// Starts at true and becomes false when Build.MODEL matches any of the six listed names,
		// compared without case.
		distinctMultitouch = true;
		if( model.equalsIgnoreCase( "HTC Desire" ) ||
		    model.equalsIgnoreCase( "Nexus One"  ) || 
		    model.equalsIgnoreCase( "HTC Legend" ) ||
			model.equalsIgnoreCase( "HTC Hero"   ) ||
			model.equalsIgnoreCase( "HTC Magic"  ) ||
			model.equalsIgnoreCase( "HTC Liberty") )
		{
			distinctMultitouch = false;
		}
	}
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	private static void registerSensors()
	{
		// The flag makes registration happen once, so resetInput after setInputMethod(5) does not
		// add the listener twice; both sensors share one listener at game rate.
		if( !sensorsRegistered )
		{
			Sensor accelerometer = sensorManager.getDefaultSensor( Sensor.TYPE_ACCELEROMETER );
			Sensor magnetometer  = sensorManager.getDefaultSensor( Sensor.TYPE_MAGNETIC_FIELD );
			sensorManager.registerListener( sensorListener, accelerometer, SensorManager.SENSOR_DELAY_GAME );
			sensorManager.registerListener( sensorListener, magnetometer, SensorManager.SENSOR_DELAY_GAME );
			sensorsRegistered = true;
		}
	}
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	private static void unregisterSensors()
	{
		if( sensorsRegistered )
		{
			// Unregistering by listener alone removes it from both sensors.
			sensorManager.unregisterListener( sensorListener );
			sensorsRegistered = false;
		}
	}
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//Record a trackball press
	private void pushTrackBall() 
	{ 
		synchronized( lock )
		{
			buffer.mTrackBallPush = true; 
		}
	}
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//Get the currently selected input method
	public static int getInputMethod() { return inputMethod; }
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public static void init( Context context, InputManager _instance )
	{
		// Stores the instance and sensor manager; tiltSupported is decided here once and never
		// changed elsewhere.
		sensorManager = (SensorManager)context.getSystemService( Context.SENSOR_SERVICE );
		sensorsRegistered = false;
		instance = _instance;
		//Determine if tilt is supported on this device
		List<Sensor> listAccel = sensorManager.getSensorList( Sensor.TYPE_ACCELEROMETER );
		List<Sensor> listMagnet = sensorManager.getSensorList( Sensor.TYPE_MAGNETIC_FIELD );
		// Tilt counts as supported only when both sensor lists are non-null and non-empty.
		if( listAccel == null || listAccel.size() <= 0 || listMagnet == null || listMagnet.size() <= 0 )
		{ 
			tiltSupported = false; 
		}
		else
		{
			tiltSupported = true;
		}
	}
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public static boolean isHardwareDPadSupported()
	{
		return hardwareDPadSupported;
	}
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public static boolean isKeyboardSupported()
	{
		return keyboardSupported;
	}
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static boolean isTiltSupported()
	{
		return tiltSupported;
	}
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public static boolean isTrackballSupported()
	{
		return trackballSupported;
	}
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public static void setHardwareDPadSupported( boolean hardwareDPadSupport )
	{
		hardwareDPadSupported = hardwareDPadSupport;
	}
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public static void setInputMethod( int method )
	{
		inputMethod = method; 
		// Selecting 5 starts the sensor listener and any other value stops it, so moving away from
		// 5 releases the sensors at once.
		if( inputMethod == 5 )
		{
			registerSensors();
		}
		else
		{
			unregisterSensors();
		}
	}
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public static void setKeyboardSupported( boolean keyboardSupport )
	{
		keyboardSupported = keyboardSupport;
	}
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public static void setTrackballSupported( boolean tracballSupport )
	{
		trackballSupported = tracballSupport;
	}
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//Clears the pending input and registers the tilt sensors again if tilt input is selected
	public void resetInput()
	{
		// Clearing under the lock keeps an event handler from writing halfway through; registering
		// again for method 5 undoes what onPause did.
		synchronized( lock )
		{
			buffer.clear();
		}
		if( inputMethod == 5 )
		{
			registerSensors();
		}
	}
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public void onKeyEvent( KeyEvent event )
	{
		// Only key releases are recorded; presses and other actions are ignored.
		switch( event.getAction() )
		{		
		case KeyEvent.ACTION_UP:
			switch( event.getKeyCode() )
			{
			// Back and enter become extra codes 1 and 2, and delete is pushed as character 127.
			// Any other key pushes its Unicode value, which is 0 for keys that produce no
			// character.
			case KeyEvent.KEYCODE_BACK:  setExtraPush( 1 ); break;
			case KeyEvent.KEYCODE_ENTER: setExtraPush( 2 ); break;
			case KeyEvent.KEYCODE_DEL:   pushChar((char)127); break;
			default:                     pushChar((char)event.getUnicodeChar()); break;
			}
			break;
		}
	}
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public void onMotionEvent( MotionEvent event )
	{
		int id;
		// ACTION_MASK strips the pointer index bits, so the pointer variants match their cases.
		switch( event.getAction() & MotionEvent.ACTION_MASK )
		{
		case MotionEvent.ACTION_DOWN:
			id = event.getPointerId( 0 );
			setPointerDown( event.getX(0), event.getY(0), 0, id );
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// The pointer index sits in the high byte of the action: action 0x0105 masks to
			// POINTER_DOWN and gives index 1.
			int index = (event.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
			id = event.getPointerId( index );
			setPointerDown( event.getX(index), event.getY( index ), index, id );
			break;
		case MotionEvent.ACTION_MOVE:
			// Every pointer is passed on, but setPointerMotion keeps only indices 0 and 1.
			for( int i = 0; i < event.getPointerCount(); i++ )
			{
				id = event.getPointerId( i );
				setPointerMotion( event.getX(i), event.getY(i), i, id );
			}
			break;
		case MotionEvent.ACTION_UP:
			// ACTION_UP comes for the last finger lifted, read at index 0.
			id = event.getPointerId( 0 );
			setPointerUp( event.getX(0), event.getY(0), 0, id  );
			break;
		case MotionEvent.ACTION_POINTER_UP:
			index = (event.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
			id = event.getPointerId( index );
			setPointerUp( event.getX(index), event.getY(index), index, id );
			break;
		}
	}
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public void takeBuffer( InputBuffer into )
	{
		synchronized( lock )
		{
			// Copy and clear happen under one lock, so an event cannot land between them and be
			// lost; it goes into the next frame instead.
			InputBuffer.copyFrom( into, buffer );
			buffer.clear();
		}
	}
	//Stops the tilt sensors if tilt input is selected
	public void onPause()
	{
		// A pause followed by resetInput restores the sensor listener, since resetInput registers
		// it again for method 5.
		if( inputMethod == 5 )
		{
			unregisterSensors();
		}
	}
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public void onTrackBallEvent( MotionEvent event )
	{
		// The action is compared unmasked: a release records a press, and a move stores the
		// trackball's relative x and y.
		switch ( event.getAction() )
		{
			case MotionEvent.ACTION_UP:
				pushTrackBall();
				break;
			case MotionEvent.ACTION_MOVE:
				setTrackBallMotion( event.getX(), event.getY() );
				break;
		}
	}
	////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////////////////////////////////////////	
	static InputManager instance   = null;
	private static SensorManager sensorManager = null;
	private static boolean sensorsRegistered = false;
	/**
	 * Starts at 1, so the sensors stay off until setInputMethod(5) is called.
	 */
	private static int inputMethod = 1;
	private static boolean trackballSupported = false;
	private static boolean keyboardSupported = false;
	private static boolean hardwareDPadSupported = false;
	private static boolean tiltSupported = false;
	private static boolean distinctMultitouch = false;//If we can track which finger each event is associated with	
	/**
	 * Written by the event handlers and read by takeBuffer and resetInput, always inside
	 * synchronized(lock).
	 */
	private InputBuffer buffer     = new InputBuffer();
	private Object      lock       = new Object();
	/**
	 * Static and shared by all InputManager objects, like sensorsRegistered, so registration state
	 * is global.
	 */
	private static SensorEventListener sensorListener = new TiltSensorListener();	
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
}
