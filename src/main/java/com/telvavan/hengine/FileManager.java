/*
 * Captures three paths once in init: the app's private files directory, the external storage root
 * and the installed package file. The getters return them, and give null before init runs.
 */
package com.telvavan.hengine;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Environment;

import java.io.File;

public class FileManager
{
	public static String getApkFilePath() 
	{
		return apkFilePath;
	}
	public static String getExternalStoragePath() 
	{
		return externalStoragePath;
	}
	public static String getInternalStoragePath() 
	{
		return internalStoragePath;
	}
	public static void init( Context context ) 
	{		
		File internalDir = context.getFilesDir();
		internalStoragePath = internalDir.getAbsolutePath();
	
		File externalDir = Environment.getExternalStorageDirectory();
		externalStoragePath = externalDir.getAbsolutePath();
		
		ApplicationInfo appInfo = context.getApplicationInfo();
		apkFilePath = appInfo.sourceDir;
	}
	public static boolean isExternalStorageReady() 
	{ 
		// True only when external storage is mounted for reading and writing; the stored path
		// alone does not show that.
		return Environment.MEDIA_MOUNTED.equals( Environment.getExternalStorageState() ); 
	}
	private static String apkFilePath;
	private static String externalStoragePath;
	private static String internalStoragePath;	
}
