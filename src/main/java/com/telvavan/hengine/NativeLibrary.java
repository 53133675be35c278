package com.telvavan.hengine;

/**
 * Loads the native library once and declares the entry points into it.
 */
public class NativeLibrary 
{	
	//Load the c++ shared library
	public static void load() 
	{
		if( loaded == false )
		{
	        System.loadLibrary("z");
	        System.loadLibrary("stlport_shared");
			System.loadLibrary("native");
			loaded = true;
		}
	}
	//Called once when the application is launched
	public static native void applicationInit();
	//Called once when the application is closed
	public static native void applicationShutdown();
	//Get the number of msecs each game step will take
	public static native int configGetGameStepMs();
	//Returns if this device supports the arm 7 calls
	public static native int isARMV7Supported();
    public static native void nativeGameInit();
    public static native void nativeGameShutdown();
    //Called each game frame to update game logic
    public static native void nativeGameUpdate( int frameDeltaMsec, InputBuffer inputBuf );
    //Called when activity is paused
    public static native void nativeGamePause();
    //Called when activity is resumed
    public static native void nativeGameResume();
    //When a game invitation is recieved
    public static native void nativeGameMultiplayerInviteRecieved( String address, String invitationId, boolean playerWantsNow );
    //When the multiplayer game is ready to start
    public static native void nativeGameMultiplayerGameReady( String invitationId );
    //When there is a game beam available grab the data out of it
    public static native String nativeGameBeamRequested();
    //Called with the beam data so it can be processed
    public static native void nativeGameBeamRecieved( String beamData );
	///////////////////////////////////////////////////////////////////////////////////////
	public static native void nativeRendererDraw();
	/**
	 * Init, resize, draw and shutdown are the renderer's hooks into native code.
	 */
	public static native void nativeRendererInit();
	public static native void nativeRendererResize( int width, int height );
	public static native void nativeRendererShutdown();
	////////////////////////////////////////////////////////////////////////////////////////
    //This is called when the store recieves the product data
	public static native void nativeOnProductReceived( String productId,
						                               String displayName,
						                               String displayDescription,
						                               String formattedPrice,
						                               boolean isAvailable );
    /**
     * Reports a failed purchase for productId to native code with an error code.
     */
    public static native void nativeOnPurchaseError( String productId, int errorId );
	private static boolean loaded = false;
}
