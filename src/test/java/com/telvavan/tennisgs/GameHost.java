package com.telvavan.tennisgs;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game on Robolectric before each test and ends it after, and reads what the engine
 * stand-in and the Play services stand-ins logged, waiting for the game thread where needed.
 */
public class GameHost
{
	protected ActivityController<GameActivity> controller;
	protected GameActivity activity;

	// Starts the game offline, so that the promo check stays on this machine
	@Before
	public void startGame()
	{
		// With no active network, the game starts offline.
		ConnectivityManager connectivity = (ConnectivityManager)RuntimeEnvironment.getApplication()
				.getSystemService( Context.CONNECTIVITY_SERVICE );
		shadowOf( connectivity ).setActiveNetworkInfo( null );
		controller = Robolectric.buildActivity( GameActivity.class ).setup();
		activity = controller.get();
	}

	@After
	public void endGame()
	{
		// Skips the teardown when a test has already destroyed the activity.
		if( !activity.isDestroyed() )
			controller.pause().stop().destroy();
	}

	public static List<String> messages( String tag )
	{
		List<String> messages = new ArrayList<String>();
		// The list is copied first because the game thread may append log items while this loops.
		for( ShadowLog.LogItem item : new ArrayList<ShadowLog.LogItem>( ShadowLog.getLogsForTag( tag ) ) )
			messages.add( item.msg );
		return messages;
	}

	/**
	 * Counts messages, not occurrences, so a message that contains part twice counts once.
	 */
	public static int count( String tag, String part )
	{
		int count = 0;
		for( String message : messages( tag ) )
			if( message.contains( part ) )
				count++;
		return count;
	}

	// Waits up to five seconds until the engine has logged a message containing part
	public static void await( String part ) throws InterruptedException
	{
		// Also matches messages logged before the call, so this cannot wait for a second
		// occurrence. It polls every 10 ms.
		for( long end = System.currentTimeMillis() + 5000; count( "native", part ) == 0; Thread.sleep( 10 ) )
			if( System.currentTimeMillis() > end )
				fail( "the engine never logged " + part );
	}
}
