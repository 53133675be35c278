/*
 * Wraps a single analytics tracker in static state: onCreate builds it for the given tracking id
 * and stores the enable flag, then createEvent sends a category, action and label event on each
 * call while enabled.
 */
package com.telvavan.hengine;

import android.app.Activity;

public class AnalyticsDriver
{	
	static com.google.android.gms.a.f tracker = null;
	static Activity activity = null;	
	static boolean enabled = true;
	public static void createEvent( String category, String action, String label, long value ) 
	{
        // tracker is set only in onCreate, which must therefore run before the first event while
        // enabled.
        if( enabled )
        	tracker.a( new com.google.android.gms.a.c().a( category ).b( action ).c( label ).a() );
	}
	///////////////////////////////////////////////////////////////////////////////////////////////////////
	public static boolean isAvailible() {
		return true;
	}
	///////////////////////////////////////////////////////////////////////////////////////////////////////
	public static void onCreate( Activity act, String trackingId, boolean enable )
	{
		activity = act;
		enabled = enable;
		tracker = com.google.android.gms.a.a_2.a( activity ).a( trackingId );
	}	
	///////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static void onDestroy() 
	{
		activity = null;
	}
	///////////////////////////////////////////////////////////////////////////////////////////////////////	
}
