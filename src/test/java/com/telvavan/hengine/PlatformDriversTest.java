/*
 * Tests the ad, analytics, games-services and share drivers once GameHost has started
 * GameActivity. Logging test doubles record what reaches each service, and the tests check those
 * records, the intents the activity starts, and the views attached to the game's frame. The mail
 * and social share targets are installed before startup, so the share driver finds them when
 * GameActivity sets it up.
 */
package com.telvavan.hengine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.google.android.gms.b.c;
import com.google.android.gms.b.d;
import com.google.android.gms.b.e;
import com.google.android.gms.common.api.Status;
import com.telvavan.tennisgs.GameHost;
import com.telvavan.tennisgs.R;

import java.io.File;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The engine's calls into ads, analytics, games services and share, on the state that
 * GameActivity sets up.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformDriversTest extends GameHost
{
	// The gmail and twitter share targets are installed before the game starts
	@Before
	@Override
	public void startGame()
	{
		// The packages are added before super.startGame, which creates the activity that runs
		// ShareDriver.init.
		ShadowPackageManager packages = shadowOf( RuntimeEnvironment.getApplication().getPackageManager() );
		packages.addPackage( "com.google.android.gm" );
		packages.addPackage( "com.twitter.android" );
		super.startGame();
	}

	@Test
	public void bannerSlidesInAndOutAndInterstitialReloadsOnceClosed()
	{
		FrameLayout frame = (FrameLayout)activity.findViewById( R.id.surfaceView ).getParent();
		assertNull( "the banner starts detached", AdDriver.adBanner.getParent() );
		AdDriver.showBanner( "top" );
		// A second show adds nothing: the frame still holds just the surface view and the banner.
		AdDriver.showBanner( "top" );
		assertSame( frame, AdDriver.adBanner.getParent() );
		assertEquals( 2, frame.getChildCount() );
		Animation slide = AdDriver.adBanner.getAnimation();
		// The banner slides over 500 ms and keeps its end position.
		assertEquals( 500, slide.getDuration() );
		assertTrue( slide.getFillAfter() );
		AdDriver.hideBanner();
		assertNull( AdDriver.adBanner.getParent() );

		AdDriver.showInterstitial();
		// Closing the interstitial requests a new load, so "load requested" appears both before
		// and after "shown".
		assertEquals( List.of( "unit tennisgs-interstitial", "load requested", "shown", "load requested" ), messages( "Interstitial" ) );
		assertTrue( "the next one is ready", AdDriver.interstitial.a() );

		AdDriver.interstitial = null;
		// With no interstitial, showing does nothing and does not throw; the only other "shown"
		// comes after the driver is recreated.
		AdDriver.showInterstitial();
		AdDriver.onDestroy();
		// View id 0 stands for no banner view, and the interstitial still works without one.
		AdDriver.onCreate( activity, 0, "tennisgs-interstitial" );
		AdDriver.showInterstitial();
		assertEquals( "shown without a banner", 2, count( "Interstitial", "shown" ) );
	}

	@Test
	public void analyticsEventReachesTheTrackerOnlyWhileEnabled()
	{
		AnalyticsDriver.createEvent( "match", "won", "6-4", 1 );
		List<String> hits = messages( "Tracker" );
		assertEquals( 1, hits.size() );
		// The hit starts with the tracking id and carries the event's category, action and label.
		assertTrue( hits.get( 0 ), hits.get( 0 ).startsWith( "tennisgs-tracker " ) && hits.get( 0 ).contains( "category=match" )
				&& hits.get( 0 ).contains( "action=won" ) && hits.get( 0 ).contains( "label=6-4" ) );

		// GameActivity passes true; after recreating the driver with false, the next event adds no
		// hit.
		AnalyticsDriver.onCreate( activity, "tennisgs-tracker", false );
		AnalyticsDriver.createEvent( "match", "lost", "4-6", 1 );
		assertEquals( 1, messages( "Tracker" ).size() );
	}

	@Test
	public void gamesServicesSignInAchievementsAndCloudState()
	{
		// startGame runs onStart, which signs in, tells native once and loads the saved state.
		assertTrue( "onStart signs in", GoogleDriver.isSignedIn() );
		assertEquals( 1, count( "native", "nativeOnSignedIn" ) );
		assertEquals( "the saved state is loaded once signed in", 1, count( "Games", "processStateLoaded 4" ) );

		GoogleDriver.signOut();
		assertFalse( GoogleDriver.isSignedIn() );
		assertEquals( 1, count( "native", "nativeOnSignedOut" ) );
		GoogleDriver.unlockAchievement( "first_ace" );
		GoogleDriver.incrementAchievement( "rallies", 3 );
		// Both calls are dropped while signed out, as IncrementAchievementTask does: nothing is
		// run for them.
		assertEquals( "dropped while signed out", 0, count( "Games", "unlocked" ) + count( "Games", "incremented" ) );

		// Asking for the achievements screen while signed out signs in again first, hence the
		// second nativeOnSignedIn.
		GoogleDriver.showAchievementsUI();
		assertEquals( 2, count( "native", "nativeOnSignedIn" ) );
		ShadowActivity.IntentForResult achievements = shadowOf( activity ).getNextStartedActivityForResult();
		assertEquals( 10033, achievements.requestCode );
		assertEquals( "com.google.android.gms.games.VIEW_ACHIEVEMENTS", achievements.intent.getAction() );
		assertNull( "shown once", shadowOf( activity ).getNextStartedActivityForResult() );
		shadowOf( activity ).receiveResult( achievements.intent, Activity.RESULT_OK, null );
		// The result arrives through GameActivity.onActivityResult; -1 is Activity.RESULT_OK.
		assertEquals( 1, count( "GameHelper", "activity result 10033 -1" ) );

		GoogleDriver.unlockAchievement( "first_ace" );
		GoogleDriver.incrementAchievement( "rallies", 3 );
		assertTrue( messages( "Games" ).containsAll( List.of( "unlocked first_ace", "incremented rallies by 3" ) ) );

		GoogleDriverCallback cloud = new GoogleDriverCallback( GoogleDriver.instance );
		// A 3-byte result with status 0 reaches native as a 3-byte update.
		cloud.a( new e( new d( new byte[3], new Status( 0 ) ), null ) );
		assertEquals( 1, count( "native", "nativeOnCloudDataUpdated 3 bytes" ) );
		// With status 2 the same bytes give a cloud error and no second update.
		cloud.a( new e( new d( new byte[3], new Status( 2 ) ), null ) );
		assertEquals( 1, count( "GameHelper", "cloud error" ) );
		// A result whose first part is null and whose second holds 2 bytes reaches native as a
		// 2-byte conflict.
		cloud.a( new e( null, new c( new byte[2] ) ) );
		assertEquals( 1, count( "native", "nativeOnCloudConflict 2 bytes" ) );
		assertEquals( 1, count( "native", "nativeOnCloudDataUpdated" ) );
	}

	@Test
	public void shareSendsTextOrPictureToInstalledTargetsOnly() throws Exception
	{
		// Targets 1 and 4 match the two installed packages; 0, 6 and -1 are not available.
		assertTrue( ShareDriver.isShareTargetAvailable( 1 ) && ShareDriver.isShareTargetAvailable( 4 ) );
		assertFalse( ShareDriver.isShareTargetAvailable( 0 ) || ShareDriver.isShareTargetAvailable( 6 ) || ShareDriver.isShareTargetAvailable( -1 ) );

		// A plain share with target 1 becomes a text/plain send to the mail package, taking the
		// second string as the subject and the third as the text.
		ShareDriver.share( 1, "meta", "Match", "I won", "I won 6-4", 0, 0, null );
		Intent mail = shadowOf( activity ).getNextStartedActivity();
		assertEquals( Intent.ACTION_SEND, mail.getAction() );
		assertEquals( "com.google.android.gm", mail.getPackage() );
		assertEquals( "text/plain", mail.getType() );
		assertEquals( "Match", mail.getStringExtra( Intent.EXTRA_SUBJECT ) );
		assertEquals( "I won", mail.getStringExtra( Intent.EXTRA_TEXT ) );

		// A 2 by 1 picture in an 8-byte buffer is written as a JPEG into the files directory
		// before the send is started.
		ShareDriver.share( 4, "meta", "Match", "I won", "I won 6-4", 2, 1, ByteBuffer.wrap( new byte[8] ) );
		Intent picture = shadowOf( activity ).getNextStartedActivity();
		File jpeg = new File( activity.getFilesDir(), "shareImgTmp.jpg" );
		assertTrue( jpeg.length() > 0 );
		assertEquals( "com.twitter.android", picture.getPackage() );
		assertEquals( "image/*", picture.getType() );
		Uri stream = picture.getParcelableExtra( Intent.EXTRA_STREAM );
		// The file goes out as a content URI from the app's file provider, with a read grant, so
		// the target can open a file in private storage.
		assertEquals( "content://com.telvavan.tennisgs.fileprovider/share/shareImgTmp.jpg", stream.toString() );
		assertTrue( "the target may read it", ( picture.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION ) != 0 );
		try( InputStream shared = activity.getContentResolver().openInputStream( stream ) )
		{
			assertArrayEquals( Files.readAllBytes( jpeg.toPath() ), shared.readAllBytes() );
		}
		// A picture share takes the fourth string as its text, not the third used by the text-only
		// share.
		assertEquals( "I won 6-4", picture.getStringExtra( Intent.EXTRA_TEXT ) );

		ShareDriver.share( 0, "meta", "Match", "I won", "I won 6-4", 0, 0, null );
		assertNull( "an unavailable target gets nothing", shadowOf( activity ).getNextStartedActivity() );
	}
}
