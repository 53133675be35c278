/*
 * Holds one frame of input: two pointer slots, each with down, move and up positions and flags,
 * plus trackball press and motion, one extra key code and up to MAX_KEYS character codes.
 * InputManager fills one under its lock. In takeBuffer, copyFrom moves it into the caller's
 * buffer, after which clear empties the original.
 */
package com.telvavan.hengine;

public class InputBuffer
{
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public void clear()
	{
		// -1 marks an empty pointer slot, the same as the field initializers; positions go to 0
		// and flags to false.
		mPointerId       = -1;
		mMotionX         = 0;;
		mMotionY         = 0;
		mDownX           = 0;
		mDownY           = 0;
		mUpX             = 0;;
		mUpY             = 0;
		mMotion			 = false;
		mDown			 = false;
		mUp			     = false;
		mPointerId2      = -1;
		mMotionX2        = 0;
		mMotionY2        = 0;
		mDownX2          = 0;
		mDownY2          = 0;
		mUpX2            = 0;
		mUpY2            = 0;
		mMotion2		 = false;
		mDown2			 = false;
		mUp2			 = false;;
		mTrackBallPush   = false;
		mTrackBallMotion = false;
		mTrackBallMotionX = 0;
		mTrackBallMotionY = 0;
		mExtraPush   = 0;
		mNumKeys   = 0;
		// Unused key slots are zeroed as well, though mNumKeys 0 already marks them empty.
		for( int i = 0; i < MAX_KEYS; i++ )
		{
			mKeys[i] = 0;
		}
	}
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public static void copyFrom( InputBuffer dest, InputBuffer src )
	{
		dest.mPointerId   = src.mPointerId;
        dest.mMotionX     = src.mMotionX;
        dest.mMotionY     = src.mMotionY;
        dest.mDownX       = src.mDownX;
        dest.mDownY       = src.mDownY;
        dest.mUpX         = src.mUpX;
        dest.mUpY         = src.mUpY;
        dest.mMotion      = src.mMotion;
        dest.mDown        = src.mDown;
        dest.mUp			 = src.mUp;      
		dest.mPointerId2  = src.mPointerId2;
        dest.mMotionX2    = src.mMotionX2;
        dest.mMotionY2    = src.mMotionY2;
        dest.mDownX2      = src.mDownX2;
        dest.mDownY2      = src.mDownY2;
        dest.mUpX2         = src.mUpX2;
        dest.mUpY2         = src.mUpY2;
        dest.mMotion2      = src.mMotion2;
        dest.mDown2        = src.mDown2;
        dest.mUp2			 = src.mUp2;      		
		dest.mTrackBallPush   = src.mTrackBallPush;
		dest.mTrackBallMotion = src.mTrackBallMotion;
		dest.mTrackBallMotionX = src.mTrackBallMotionX;
		dest.mTrackBallMotionY = src.mTrackBallMotionY;
		dest.mExtraPush   = src.mExtraPush;
		dest.mNumKeys   = src.mNumKeys;
		// Copies element by element into dest's own array, so the later clear of src leaves dest's
		// keys intact.
		for( int i = 0; i < MAX_KEYS; i++ )
		{
			dest.mKeys[i] = src.mKeys[i];
		}
	}
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////	
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// Constants
	public static final int MAX_KEYS = 3;
	
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// Member Variables
	public int     mPointerId = -1;
	/**
	 * Positions are whole pixels; InputManager truncates the float event coordinates when it
	 * stores them.
	 */
	public int     mMotionX;
	public int     mMotionY;
	public int     mDownX;
	public int     mDownY;
	public int     mUpX;
	public int     mUpY;
	/**
	 * The flags show whether the matching position was set since the last clear, since 0 is also a
	 * valid coordinate.
	 */
	public boolean mMotion;
	public boolean mDown;
	public boolean mUp;	
	/**
	 * Second slot, used for pointer index 1 and for a primary pointer event that arrives after a
	 * primary up in the same frame.
	 */
	public int     mPointerId2 = -1;
	public int     mMotionX2;
	public int     mMotionY2;
	public int     mDownX2;
	public int     mDownY2;
	public int     mUpX2;
	public int     mUpY2;
	public boolean mMotion2;
	public boolean mDown2;
	public boolean mUp2;	
	public boolean mTrackBallPush;
	public boolean mTrackBallMotion;
	public float   mTrackBallMotionX;
	public float   mTrackBallMotionY;
	/**
	 * One non-character code per frame, 1 for back and 2 for enter as InputManager sets it; a
	 * later key in the same frame replaces it.
	 */
	public int     mExtraPush;
	public int     mNumKeys;		  //The number of entries used in mKeys
	public int[]   mKeys = new int[MAX_KEYS];		  //A list of all the unicode and extra codes for the keys
}
