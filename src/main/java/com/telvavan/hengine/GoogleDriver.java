/*
 * Connects game sign-in, achievements and cloud save data between native code and a helper object
 * of type a. One static instance, created in onCreate, owns the helper, which is built from the
 * stored activity. The static entry points check that instance and post their work to the UI
 * thread as task objects. The helper reports back through c(), which logs a failed sign-in and
 * calls nativeOnSignedOut, and through d(), which calls nativeOnSignedIn once a player is found.
 * signInPending lets an achievements request made while signed out open the screen after sign-in
 * succeeds. The activity's lifecycle calls must be forwarded here, starting with onCreate.
 */
package com.telvavan.hengine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.games.Player;
import com.google.b.a.a.a;

public class GoogleDriver implements com.google.b.a.a.c
{
	///////////////////////////////////////////////////////////////////////////////////////////////////////
	// Api methods
	public static native void nativeOnSignedIn();
	public static native void nativeOnSignedOut();
	public static native void nativeOnCloudConflict( byte[] bytes );
	public static native void nativeOnCloudDataUpdated( byte[] bytes );
	public static void clearRequests( int requestType ) 
	{
		
	}
	///////////////////////////////////////////////////////////////////////////////////////////////////////
	public static void incrementAchievement( String achievementId, int numSteps ) 
	{
		// Does nothing before onCreate or after onDestroy, since instance is null then; otherwise
		// the work is posted to the UI thread.
		if( instance != null )
		{
			Log.d( "Games", "GoogleDriver::incrementAchievment " + achievementId + numSteps );
			activity.runOnUiThread( new IncrementAchievementTask( achievementId, numSteps ) );
		}
	}
	public static boolean isSignedIn() 
	{
		boolean result = false;
		// False without an instance; otherwise whatever helper.c() returns.
		if( instance != null )
			result = instance.helper.c();
		return result;
	}
	public static void loadFriendsInfo( int minFriends, boolean checkForInvitations ) 
	{
		
	}
	public static void loadUserInfo() 
	{
		
	}
	public static void notifyCloudDataChanged( byte[] cloudSaveData ) 
	{
		
	}
	///////////////////////////////////////////////////////////////////////////////////////////////////////
	public static void onActivityResult( Activity gameActivity, int requestCode, int responseCode, Intent data) 
	{
		// Forwards the request code, response code and intent to the helper unchanged; onCreate
		// must have created the instance first.
		instance.helper.a(requestCode,responseCode,data);
	}
	///////////////////////////////////////////////////////////////////////////////////////////////////////
	public static void onCreate( Activity gameActivity, Bundle savedInstanceState, boolean allowDialogs ) 
	{
		showErrorDialogs = allowDialogs;
		// The instance and its helper are reused across repeated onCreate calls. Only the static
		// activity is replaced, so an existing helper keeps the activity it was built with.
		if( instance == null )
			instance = new GoogleDriver();	  
		// activity is stored before getHelper because the helper constructor receives it.
		activity = gameActivity;
		if( instance.helper == null )
			instance.getHelper();
		// Hands the instance, which implements com.google.b.a.a.c and so carries c() and d(), to
		// helper.a.
		instance.helper.a( instance );
	}	
	///////////////////////////////////////////////////////////////////////////////////////////////////////
	public static void onDestroy() 
	{
		activity = null;
		instance = null;
	}
	///////////////////////////////////////////////////////////////////////////////////////////////////////
	public static void onPause() 
	{
		
	}
	///////////////////////////////////////////////////////////////////////////////////////////////////////
	public static void onResume() 
	{
		if( showErrorDialogs )
		{
			// With dialogs allowed, a nonzero code from common.h.a(activity) is passed back to
			// common.h.a with request code 0 and the resulting dialog is shown; code 0 shows
			// nothing.
			int errorCode = com.google.android.gms.common.h.a( activity );
			if( errorCode != 0 )
				com.google.android.gms.common.h.a( errorCode, activity, 0 ).show();
		}
	}
	///////////////////////////////////////////////////////////////////////////////////////////////////////
	public static void onSaveInstanceState( Bundle outState ) 
	{
		
	}
	///////////////////////////////////////////////////////////////////////////////////////////////////////
	public static void onStart() 
	{
		// onStart and onStop pass straight through to the helper and need the instance from
		// onCreate.
		instance.helper.a( activity );	
	}
	///////////////////////////////////////////////////////////////////////////////////////////////////////
	public static void onStop() 
	{
		instance.helper.d();
	}
	///////////////////////////////////////////////////////////////////////////////////////////////////////
	public static void queryRequests( int requestType ) 
	{
		
	}
	///////////////////////////////////////////////////////////////////////////////////////////////////////
	public static void resolveCloudConflict( byte[] bytes ) 
	{
		
	}
	///////////////////////////////////////////////////////////////////////////////////////////////////////
	public static void showAchievementsUI() 
	{
		if( instance != null )
		{
			// While signed out, the request is remembered in signInPending and sign-in starts;
			// after success d() calls this method again, which then posts ShowGamesUiTask.
			if( !isSignedIn() )
			{
				signInPending = true;
				signIn();
			}
			else
				activity.runOnUiThread( new ShowGamesUiTask() );
		}
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////////
	public static void showRequestDialog( String dialogTitle, String defaultMessage, boolean selectPeople, int maxRecipients, String requestId )   
	{
				
	}
	///////////////////////////////////////////////////////////////////////////////////////////////////////
	public static void signIn()
	{
		if( instance != null )
			activity.runOnUiThread( new SignInTask() );
    }
	///////////////////////////////////////////////////////////////////////////////////////////////////////
	public static void signOut() 
	{		
		if( instance != null )
			activity.runOnUiThread( new SignOutTask() );
	}
	///////////////////////////////////////////////////////////////////////////////////////////////////////
	public static void unlockAchievement( String achievementId ) 
	{
		if( instance != null )
		{
			Log.d( "Games", "GoogleDriver::unlockAchievement " + achievementId );
			activity.runOnUiThread( new UnlockAchievementTask( achievementId ) );
		}
    }
	///////////////////////////////////////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////////////////////////////////
	static GoogleDriver instance = null;
	static Activity activity	 = null;
	private static boolean showErrorDialogs    = false;
	private static boolean signInPending = false;
	protected a helper;
    /**
     * Read only once, right after the helper is built, so changing it later does not affect an
     * existing helper.
     */
    protected boolean autoSignIn = true;
    private int clientFlags = 5;
    /**
     * Built with this instance and registered in d() after each successful sign-in that finds a
     * player.
     */
    private com.google.android.gms.common.api.s connectionListener = new GoogleDriverCallback( this );
	public a getHelper() 
	{
		if( helper == null )
		{
			// Built once per instance, from the activity stored at that moment and clientFlags.
			helper = new a( activity, clientFlags );
			helper.a( autoSignIn );
		}
		return helper;
	}
	///////////////////////////////////////////////////////////////////////////////////////////////////////	
	protected com.google.android.gms.common.api.k getApiClient()
	{
		return helper.b();		
	}
	///////////////////////////////////////////////////////////////////////////////////////////////////////	
    @Override
	public void c() 
    {
    	Log.d( "Games", "onSignInFailed: ");
    	nativeOnSignedOut();
    	// Clearing the flag stops a later, unrelated sign-in from opening the achievements screen.
    	signInPending = false;
    }   
	///////////////////////////////////////////////////////////////////////////////////////////////////////	
    
	@Override
	public void d() 
	{
		Log.d( "Games", "onSignInSucceeded: ");
		// Checks isSignedIn again; if the helper reports not signed in, only an error is logged
		// and the native side is not told.
		if( !isSignedIn() ) 
	    {
	      Log.e( "Games", "GamesClient not connected in onSignInSucceeded()!" );
	    }
		else
		{
			// Any exception inside is printed and swallowed, and the steps after the throwing call
			// are skipped; a failure fetching the player means nativeOnSignedIn is never called.
			try
			{
				Player player = com.google.android.gms.games.c.n.a( getApiClient() );
				if( player == null )
				{
					Log.e( "Games", "null player info" );
				}
				else
				{
					Log.d( "Games", player.f_() + " = " + player.c() + " is connected." );
					nativeOnSignedIn();
					com.google.android.gms.games.c.q.a( getApiClient() ).a( connectionListener );
					// showAchievementsUI runs before the flag is cleared; as isSignedIn is now
					// true, it posts ShowGamesUiTask instead of starting another sign-in.
					if( signInPending )
					{
						showAchievementsUI();
						signInPending = false;
					}
				}
			}
			catch( Exception e )
			  {
			     e.printStackTrace();
			  }		
	    }
    }
	///////////////////////////////////////////////////////////////////////////////////////////////////////	
    protected void reportCloudError() {
        
      	helper.h();
    }
	///////////////////////////////////////////////////////////////////////////////////////////////////////	
    void handleCloudConflict( com.google.android.gms.b.c conflictEvent ) 
    {
        // The bytes from conflictEvent.a() reach native code unchanged.
        nativeOnCloudConflict( conflictEvent.a() );       
    }
	///////////////////////////////////////////////////////////////////////////////////////////////////////	
    void handleStateLoaded( com.google.android.gms.b.d stateResult ) 
    {
      Log.d( "Games", "processStateLoaded " + stateResult.c().f() );
      // Status 0 sends the loaded bytes to native code, 2 goes to reportCloudError, and any other
      // value is only logged above.
      switch( stateResult.c().f() ) 
      {
        case 0:
        	nativeOnCloudDataUpdated( stateResult.a() );
        	break;
        case 2:
        	reportCloudError();
        	break;
      }
    }
	///////////////////////////////////////////////////////////////////////////////////////////////////////	
}
