package com.telvavan.hengine;

import android.media.SoundPool;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * Robolectric's SoundPool loads nothing from a file descriptor: this one loads the sound's bytes
 * and keeps them as its path, so that tests can tell which asset a sound id plays.
 */
@Implements(SoundPool.class)
public class ShadowAssetSoundPool extends ShadowSoundPool
{
	@Implementation
	protected int _load( FileDescriptor fd, long offset, long length, int priority ) throws IOException
	{
		// Reading at offset leaves the descriptor's position where it was.
		ByteBuffer bytes = ByteBuffer.allocate( (int)length );
		new FileInputStream( fd ).getChannel().read( bytes, offset );
		// The bytes become the path, so an asset holding "hit" plays as path "hit".
		return load( new String( bytes.array() ), priority );
	}
}
