/*
 * Tests the cross-promotion fetch, cache and dialog against a local HttpServer that serves the
 * promo JSON and a PNG and counts the requests for each. Before each test the util's static JSON
 * URL is pointed at that server and the activity is given a connected Wi-Fi network; after each
 * test the URL is restored. Each test edits the server's JSON and status, drives the util as
 * GameActivity does, and checks request counts, the shared preferences and the messages
 * GameActivity logs as the promo listener. Preference time keys are zeroed to let a check or a
 * display come due without waiting.
 */
package com.telvavan.crosspromo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;
import com.telvavan.tennisgs.GameActivity;
import com.telvavan.tennisgs.GameHost;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The promo server is the test's own, on 127.0.0.1; GameActivity is the promo listener.
 */
@RunWith(RobolectricTestRunner.class)
public class CrossPromotionTest extends GameHost
{
	private static final String STORE_URL = "market://details?id=com.telvavan.other";

	private HttpServer server;
	private String base;
	private String json;
	private int jsonStatus = 200;
	private int jsonRequests;
	private int imageRequests;
	private byte[] png;
	private String originalUrl;
	private SharedPreferences prefs;

	@Before
	public void startServer() throws Exception
	{
		ByteArrayOutputStream image = new ByteArrayOutputStream();
		// A 4 by 2 bitmap, so the cached image can later be recognised by its width of 4.
		Bitmap.createBitmap( 4, 2, Bitmap.Config.ARGB_8888 ).compress( Bitmap.CompressFormat.PNG, 100, image );
		png = image.toByteArray();

		// Port 0 lets the system pick a free port, which is read back to build the base URL.
		server = HttpServer.create( new InetSocketAddress( "127.0.0.1", 0 ), 0 );
		server.createContext( "/promo.json", exchange -> {
			jsonRequests++;
			byte[] body = json.getBytes( "UTF-8" );
			// jsonStatus lets a test make the JSON endpoint fail, for example with 500.
			exchange.sendResponseHeaders( jsonStatus, body.length );
			try( OutputStream out = exchange.getResponseBody() ) { out.write( body ); }
		} );
		server.createContext( "/promo.png", exchange -> {
			imageRequests++;
			exchange.sendResponseHeaders( 200, png.length );
			try( OutputStream out = exchange.getResponseBody() ) { out.write( png ); }
		} );
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		// promoJsonUrl is a static field, so the original value is saved here and put back in
		// stopServer; otherwise later tests would keep calling a stopped server.
		originalUrl = CrossPromotionUtil.promoJsonUrl;
		CrossPromotionUtil.promoJsonUrl = base + "/promo.json";

		// These are the same preferences the util writes, so tests can read the stored version and
		// display count and rewind its time keys.
		prefs = activity.getSharedPreferences( CrossPromotionUtil.prefsName, Context.MODE_PRIVATE );
		ConnectivityManager connectivity = (ConnectivityManager)activity.getSystemService( Context.CONNECTIVITY_SERVICE );
		// The activity reports an active, connected Wi-Fi network while the tests run.
		shadowOf( connectivity ).setActiveNetworkInfo( ShadowNetworkInfo.newInstance( NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED ) );
	}

	@After
	public void stopServer()
	{
		CrossPromotionUtil.promoJsonUrl = originalUrl;
		server.stop( 0 );
	}

	private void servePromo( String gameId, int promoVersion, int displayCount, long checkFrequency, long displayFrequency )
	{
		// The JSON carries the game id, the promo version, how many times the dialog may show, the
		// check and display frequencies, and the image and store URLs.
		json = "{\"fileVersion\":\"1\",\"gameId\":\"" + gameId + "\",\"promoVersion\":" + promoVersion
				+ ",\"displayCount\":" + displayCount + ",\"checkFrequency\":" + checkFrequency
				+ ",\"displayFrequency\":" + displayFrequency + ",\"imageurl\":\"" + base + "/promo.png\",\"storeurl\":\"" + STORE_URL + "\"}";
	}

	// Checks for a new promo as GameActivity does, and waits for the fetch and the listener
	private void checkForNewPromo() throws InterruptedException
	{
		CrossPromotionUtil.checkForNewPromo( activity, GameActivity.GAME_ID );
		// The fetch runs on PromoFetchThread instances, so every live one is joined; idling the
		// main looper then runs whatever they posted back, such as the listener calls.
		for( Thread thread : Thread.getAllStackTraces().keySet() )
			if( thread instanceof PromoFetchThread )
				thread.join();
		shadowOf( Looper.getMainLooper() ).idle();
	}

	// Lets the next check come due, as if its frequency had passed
	private void rewind( String timeKey )
	{
		// A time of 0 lies far in the past, so whatever frequency is stored has passed; commit
		// writes it before the next check reads it.
		prefs.edit().putLong( timeKey, 0 ).commit();
	}

	@Test
	public void fetchStoresANewPromoWhenDue() throws Exception
	{
		// Version 2, at most 3 displays, checks every 3600 and displays every 60.
		servePromo( GameActivity.GAME_ID, 2, 3, 3600, 60 );
		checkForNewPromo();
		assertEquals( 1, jsonRequests );
		assertEquals( 1, imageRequests );
		assertEquals( 2, prefs.getInt( CrossPromotionUtil.promoVersionKey, 0 ) );
		byte[] cached = new byte[png.length];
		// The image is cached in the app's files under this name.
		try( FileInputStream in = activity.openFileInput( "clapfootPromoImage" ) ) { assertEquals( png.length, in.read( cached ) ); }
		assertArrayEquals( png, cached );

		// The check frequency of 3600 has not passed, so no request is made.
		checkForNewPromo();
		assertEquals( "too soon", 1, jsonRequests );

		rewind( "timeChecked" );
		checkForNewPromo();
		assertEquals( 2, jsonRequests );
		// The JSON is fetched again, but the version is still 2, so the image is not fetched
		// again.
		assertEquals( "not a newer version", 1, imageRequests );

		rewind( "timeChecked" );
		servePromo( "othergame", 4, 3, 3600, 60 );
		checkForNewPromo();
		// A game id other than GameActivity's is reported to the listener as a JSON read error;
		// that is the third JSON request.
		assertEquals( List.of( "Promo error: Error reading JSON" ), messages( "GameActivity" ) );

		rewind( "timeChecked" );
		servePromo( GameActivity.GAME_ID, 5, 3, 3600, 60 );
		jsonStatus = 500;
		// The failing request is still counted, yet the stored version stays 2, no image is
		// fetched and the listener gets no new message.
		checkForNewPromo();
		assertEquals( 4, jsonRequests );
		assertEquals( 1, imageRequests );
		assertEquals( 2, prefs.getInt( CrossPromotionUtil.promoVersionKey, 0 ) );
		assertEquals( 1, messages( "GameActivity" ).size() );
	}

	// Shows the promo as GameActivity does on resume, once earlier choices are done, and gives the
	// dialog shown, if any
	private Dialog showPromo()
	{
		// Idling first lets earlier dismissals finish before the latest dialog is read.
		shadowOf( Looper.getMainLooper() ).idle();
		Dialog before = ShadowDialog.getLatestDialog();
		CrossPromotionUtil.checkAndShowPromo( activity );
		Dialog latest = ShadowDialog.getLatestDialog();
		// Comparing with the dialog from before the call keeps an old dialog from counting as a
		// new one.
		return latest != before && latest.isShowing() ? latest : null;
	}

	// The dialog's layout: the image, then the no and yes buttons in a row
	private static ViewGroup promoLayout( Dialog dialog )
	{
		// The content frame's first child is the layout the dialog set.
		return (ViewGroup)( (ViewGroup)dialog.findViewById( android.R.id.content ) ).getChildAt( 0 );
	}

	@Test
	public void dialogShowsOnlyWhenDue() throws Exception
	{
		// Nothing has been fetched yet, so no dialog appears.
		assertNull( "nothing cached", showPromo() );

		// At most 2 displays, and an hour between them.
		servePromo( GameActivity.GAME_ID, 1, 2, 3600, 3600 );
		checkForNewPromo();
		Dialog dialog = showPromo();
		ViewGroup root = promoLayout( dialog );
		ImageView image = (ImageView)root.getChildAt( 0 );
		assertEquals( 4, ( (BitmapDrawable)image.getDrawable() ).getBitmap().getWidth() );
		ViewGroup buttons = (ViewGroup)root.getChildAt( 1 );
		assertEquals( 2, buttons.getChildCount() );
		assertTrue( buttons.getChildAt( 0 ) instanceof ImageButton && buttons.getChildAt( 1 ) instanceof ImageButton );

		dialog.cancel();
		// A cancelled dialog still counts as shown, so the next one waits for the display
		// frequency.
		assertNull( "the display frequency has not passed", showPromo() );
		rewind( "timeDisplayed" );
		showPromo().cancel();
		rewind( "timeDisplayed" );
		// Two displays were used, so none is left even though the time has passed again.
		assertNull( "the display count is used up", showPromo() );
	}

	@Test
	public void choicesOpenTheStoreOrDeclineAndEachCountsOneDisplay() throws Exception
	{
		// A display frequency of 0 lets the dialog show again at once, and 9 displays leave room
		// for all four choices.
		servePromo( GameActivity.GAME_ID, 3, 9, 3600, 0 );
		checkForNewPromo();
		String[] choices = { "yes", "image", "no", "back" };
		for( int i = 0; i < choices.length; i++ )
		{
			Dialog dialog = showPromo();
			ViewGroup root = promoLayout( dialog );
			// Within the button row, the yes button is the second child and the no button the
			// first.
			View yes = ( (ViewGroup)root.getChildAt( 1 ) ).getChildAt( 1 );
			View no = ( (ViewGroup)root.getChildAt( 1 ) ).getChildAt( 0 );
			switch( choices[i] )
			{
				case "yes": yes.performClick(); break;
				case "image": root.getChildAt( 0 ).performClick(); break;
				case "no": no.performClick(); break;
				default: dialog.onBackPressed(); break;
			}
			shadowOf( Looper.getMainLooper() ).idle();
			assertFalse( choices[i], dialog.isShowing() );
			// Each choice, back included, adds exactly one display to the stored count.
			assertEquals( choices[i], i + 1, prefs.getInt( "currentDisplayCount", 0 ) );
			Intent store = shadowOf( activity ).getNextStartedActivity();
			// Only yes and the image (i of 0 and 1) open the store URL; no and back open nothing.
			assertEquals( choices[i], i < 2 ? STORE_URL : null, store == null ? null : store.getDataString() );
		}
		// Four choices give only three messages: yes and the image report taken, no reports
		// declined, and back reports nothing.
		assertEquals( List.of( "Promo 3 taken", "Promo 3 taken", "Promo 3 declined" ), messages( "GameActivity" ) );
	}
}
