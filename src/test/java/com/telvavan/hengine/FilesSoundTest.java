/*
 * Tests the engine's file, asset and sound calls once GameHost has started GameActivity, which
 * initialises these managers. Paths are compared with the activity's own directories, and asset
 * lookups are read back from the APK at the offset and length they return. Sound tests depend on
 * ShadowAssetSoundPool, which stores each sound's bytes as its path, so a played path names the
 * asset whose text it holds.
 */
package com.telvavan.hengine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;

import com.telvavan.tennisgs.GameHost;

import java.io.RandomAccessFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * The engine's calls into files, assets and sound, on the state that GameActivity sets up. The
 * assets are the test's own, in src/test/assets.
 */
@RunWith(RobolectricTestRunner.class)
public class FilesSoundTest extends GameHost
{
	@Test
	public void pathsAndAssetsInsideThePackage() throws Exception
	{
		// Internal storage is the activity's files directory, and the APK path is the
		// application's sourceDir.
		assertEquals( activity.getFilesDir().getAbsolutePath(), FileManager.getInternalStoragePath() );
		assertEquals( Environment.getExternalStorageDirectory().getAbsolutePath(), FileManager.getExternalStoragePath() );
		assertEquals( activity.getApplicationInfo().sourceDir, FileManager.getApkFilePath() );

		assertTrue( "type 9 looks for ogg/hit.ogg.png", AssetFileManager.assetFileExists( 9, "hit.wav" ) );
		assertFalse( AssetFileManager.assetFileExists( 9, "miss.wav" ) );
		assertTrue( "type 0 keeps the name, in the root", AssetFileManager.assetFileExists( 0, "court.lvl" ) );
		assertFalse( "type 7 looks in lvl/", AssetFileManager.assetFileExists( 7, "court.txt" ) );

		// The asset is read straight from the APK file at its offset, so offset and numBytes must
		// locate the stored bytes exactly; here they spell "hit".
		AssetFile hit = AssetFileManager.getAssetFile( 9, "hit.wav" );
		byte[] bytes = new byte[hit.numBytes];
		try( RandomAccessFile apk = new RandomAccessFile( FileManager.getApkFilePath(), "r" ) )
		{
			apk.seek( hit.offset );
			apk.readFully( bytes );
		}
		assertEquals( "hit", new String( bytes ) );
		assertNull( "a missing asset", AssetFileManager.getAssetFile( 9, "miss.wav" ) );
	}

	@Test
	public void effectsPlayByIndexAndAreRebuiltOnResume()
	{
		// Two slots: loadSfx indexes 1 and 2 are accepted and 3 is logged as a bad index once,
		// while play takes indexes from 0, so play(1) reaches the sound loaded as 2.
		SoundManager.beginSfxLoad( 2 );
		SoundManager.loadSfx( "hit.ogg", 1 );
		SoundManager.loadSfx( "bounce.ogg", 2 );
		SoundManager.loadSfx( "net.ogg", 3 );
		SoundManager.endSfxLoad();
		assertEquals( 1, count( "SoundManager", "loadSfx bad index" ) );

		SoundManager.play( 1, 0.5f, 1.0f );
		ShadowSoundPool pool = shadowOf( SoundManager.soundPool );
		// The path is the asset's bytes, as ShadowAssetSoundPool stores them, so "bounce" means
		// bounce.ogg's content was played.
		assertTrue( pool.wasPathPlayed( "bounce" ) );
		assertFalse( pool.wasPathPlayed( "hit" ) );
		assertEquals( 2, pool.getPathPlaybacks( "bounce" ).get( 0 ).priority );

		SoundPool before = SoundManager.soundPool;
		// controller drives the activity's lifecycle, so this pause reaches SoundManager through
		// GameActivity.onPause.
		controller.pause();
		assertNull( "released on pause", SoundManager.soundPool );
		controller.resume();
		assertNotSame( before, SoundManager.soundPool );
		SoundManager.play( 0, 1.0f, 1.0f );
		assertTrue( "rebuilt from the stored names", shadowOf( SoundManager.soundPool ).wasPathPlayed( "hit" ) );
	}

	@Test
	public void musicLoadsInCallOrderPlaysStopsAndUnloads()
	{
		// Each source reports a 1000 ms duration and no preparation delay, so players are prepared
		// as soon as they are loaded.
		ShadowMediaPlayer.setMediaInfoProvider( source -> new ShadowMediaPlayer.MediaInfo( 1000, 0 ) );
		// Music has no index argument: slots fill in call order, the missing file still takes slot
		// 0, theme.ogg lands in slot 1, and a third load is logged as a bad index.
		SoundManager.beginMusicLoad( 2 );
		SoundManager.loadMusic( "missing.ogg" );
		SoundManager.loadMusic( "theme.ogg" );
		SoundManager.loadMusic( "bounce.ogg" );
		assertEquals( 1, count( "SoundManager", "loadMusic bad index" ) );
		MediaPlayer[] players = SoundManager.musicPlayers.clone();
		assertNull( "a missing file keeps its slot, empty", players[0] );
		assertTrue( shadowOf( players[1] ).isPrepared() );

		SoundManager.playMusic( 1, 1.0f, true );
		assertTrue( players[1].isPlaying() && players[1].isLooping() );
		// Playback is moved to 400 ms so that the check after stopping shows stop rewinds to 0,
		// not just halts.
		shadowOf( players[1] ).setCurrentPosition( 400 );
		SoundManager.stopMusic( 1 );
		// Idling runs anything stop posted to the main looper before the checks.
		shadowOf( Looper.getMainLooper() ).idle();
		assertFalse( players[1].isPlaying() );
		assertEquals( "back to the start", 0, players[1].getCurrentPosition() );

		SoundManager.unloadMusic();
		// Unloading empties each slot but keeps the array at its loaded length of 2, and releases
		// the players.
		assertArrayEquals( new MediaPlayer[2], SoundManager.musicPlayers );
		assertEquals( ShadowMediaPlayer.State.END, shadowOf( players[1] ).getState() );
	}

	@Test
	public void vibrateReachesTheVibrator()
	{
		// The number passed is the vibration length in milliseconds.
		SoundManager.vibrate( 40 );
		assertEquals( 40, shadowOf( (Vibrator)activity.getSystemService( Context.VIBRATOR_SERVICE ) ).getMilliseconds() );
	}
}
