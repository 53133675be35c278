/*
 * Finds files packed as assets in the application package. A numeric data type chooses a subfolder
 * and extension, and the name is rewritten to match. The AssetManager of the Context given to init
 * then opens the file, either to test that it exists or to report its offset and length in the
 * package. init must run before any lookup, since each one reads the stored context.
 */
package com.telvavan.hengine;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.IOException;

public class AssetFileManager
{
	//Maps a data type id to its asset folder and file extension
	private static String getFileExtension( int dataType )
	{
		// Types 1 to 10 each map to a three-letter extension; any other value returns null.
		String ret = null;
		switch( dataType )
		{
			case 1:  ret = "eff"; break;
			case 2:  ret = "emf"; break;
			case 3:  ret = "png"; break;
			case 4:  ret = "ati"; break;
			case 5:  ret = "pvr"; break;
			case 6:  ret = "etc"; break;
			case 7:  ret = "lvl"; break;
			case 8:  ret = "lty"; break;
			case 9:  ret = "ogg"; break;
			case 10: ret = "bne"; break;
		}
		
		return ret;
	}
	private static String replaceExtension( String origional, String newExtension ) 
	{
		// Cuts the last four characters, expected to be a dot and a three-letter extension, and
		// appends the new one: "map.abc" with "lvl" gives "map.lvl".
		String ret = origional.substring( 0, origional.length() - 4 );
		return ret + "." + newExtension;
	}	
    ////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static boolean assetFileExists( int dataType, String name ) 
	{
		boolean ret = true;
		try
		{
			String pathToAsset = "";
			String ext = getFileExtension( dataType );
			if( dataType > 0 )
			{
				name = replaceExtension( name, ext );
				pathToAsset = pathToAsset + ext + "/";
			}
			pathToAsset = pathToAsset + name + "." + "png";
			AssetManager am = context.getAssets();
			AssetFileDescriptor afd = am.openFd( pathToAsset );
			if( afd != null )
			{
				afd.close();
			}			
		}
		catch(IOException exception )
		{
			ret = false;
		}
		
		
		return ret;
	}
    ////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static AssetFile getAssetFile( int dataType, String name )
	{
		AssetFile ret = null;
		try
		{
			String pathToAsset = "";
			String ext = getFileExtension( dataType );
			// For type 7 and "a.bin" the path becomes "lvl/a.lvl.png"; a type of 0 or less keeps
			// the name and adds only ".png".
			if( dataType > 0 )
			{
				name = replaceExtension( name, ext );
				pathToAsset = pathToAsset + ext + "/";
			}
			pathToAsset = pathToAsset + name + "." + "png";
			ret = new AssetFile();
			AssetManager am = context.getAssets();
			// openFd throws IOException when the asset is absent or stored compressed, and the
			// catch then logs and returns null instead of an AssetFile.
			AssetFileDescriptor afd = am.openFd( pathToAsset );
			long length = afd.getDeclaredLength();
			long offset = afd.getStartOffset();
			afd.close();
			ret.numBytes = (int)length;
			ret.offset   = (int)offset;
		}
		catch(IOException exception )
		{
			Log.d( "AssetFileManager", "IOException caught while loading assets " + exception.getMessage() );
			ret = null;
		}
	
		return ret;
	}
	
    ////////////////////////////////////////////////////////////////////////////////////////////////////////
	public static AssetManager getAssetManager()
	{
		return context.getAssets();
	}
    ////////////////////////////////////////////////////////////////////////////////////////////////////////
	public static void init( Context con )
	{
		context = con;
	}
    ////////////////////////////////////////////////////////////////////////////////////////////////////////	
	private static Context context;
}
