/*
 * Keeps one banner ad and one interstitial for an activity in static fields, so any code can show
 * or hide them. onCreate must run first. It finds the banner, records its FrameLayout parent,
 * builds the slide animations, detaches the banner and requests ads, and it creates the
 * interstitial only when an ad unit id is given. The public calls do nothing while the activity or
 * the needed ad is null, and otherwise they post their work to the UI thread as task objects.
 */
package com.telvavan.hengine;

import android.app.Activity;
import android.graphics.Color;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.b_2;
import com.google.android.gms.ads.d_2;

public class AdDriver
{
	static AdView adBanner = null;
	static Activity activity = null;
	static com.google.android.gms.ads.f interstitial = null;
    private static TranslateAnimation slideIn;
    private static TranslateAnimation slideOut;
	private static FrameLayout bannerParent = null;

	/**
	 * Detaches the banner only while bannerParent holds it, so a second call does nothing.
	 */
	static void removeBannerView() 
	{
		if( adBanner.getParent() == bannerParent )
		 bannerParent.removeView( adBanner );
	} 
	static void addBannerView() 
	{
		// Adding a view that already has a parent throws, so the banner is re-added only when
		// detached; the slide-in plays either way.
		if( adBanner.getParent() != bannerParent )
			bannerParent.addView( adBanner );
		adBanner.startAnimation( slideIn );		
	} 
	////////////////////////////////////////////////////////////////////////////////////////////////////////
	public static void hideBanner() 
	{ 
		if( activity != null && adBanner != null )
			activity.runOnUiThread( new RollUpBannerTask()  );
	}
	////////////////////////////////////////////////////////////////////////////////////////////////////////
	public static void onCreate(Activity act, int bannerResId, String interstitialAdUnitId ) 
	{
		activity = act;
				
		if (bannerResId != 0) 
		{
			adBanner = (AdView) activity.findViewById(bannerResId);
	        // The banner's parent must be a FrameLayout; it is kept so the banner can be detached
	        // and re-added later.
	        bannerParent = (FrameLayout) adBanner.getParent();
	        // Moves the banner on Y from -1.0 to 0.0 of its own height, so a 50 pixel banner
	        // starts 50 pixels above its place and slides down over 500 ms.
	        slideIn = new TranslateAnimation( TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
	        								  TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
	        								  TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
	        								  TranslateAnimation.RELATIVE_TO_SELF, 0.0f );
	        slideIn.setDuration( 500 );
	        slideIn.setFillAfter( true );
	        
	        // The reverse path, 0.0 to -1.0, lifts the banner out by its own height, and
	        // fill-after keeps it there when done.
	        slideOut = new TranslateAnimation( TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
					  						   TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
					  						   TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
					  						   TranslateAnimation.RELATIVE_TO_SELF, -1.0f );
	        slideOut.setDuration( 500 );
	        slideOut.setFillAfter( true );

		  adBanner.setBackgroundColor( Color.TRANSPARENT );
		  adBanner.setAdListener(bannerListener);	  
		  // The banner starts outside the layout and stays there until addBannerView puts it back.
		  removeBannerView();
		  b_2 bannerAdRequest = new d_2().a();
		  adBanner.a( bannerAdRequest );
		}
		
		if (interstitialAdUnitId != null) 
		{
			interstitial = new com.google.android.gms.ads.f(activity);
			interstitial.a(interstitialAdUnitId);
			interstitial.a(interstitialListener );
		    b_2 interstitialAdRequest = new d_2().a();
		    interstitial.a( interstitialAdRequest );
		}
	}
	////////////////////////////////////////////////////////////////////////////////////////////////////////
	public static void onDestroy() 
	{
		activity = null;
		adBanner = null;
		interstitial = null;
	}
	////////////////////////////////////////////////////////////////////////////////////////////////////////
	public static void showBanner( String position )
	{
		if( activity != null && adBanner != null )
			activity.runOnUiThread( new RollDownBannerTask( position ) );
    }
    ////////////////////////////////////////////////////////////////////////////////////////////////////////
	public static void showInterstitial()
	{
		if( activity != null && interstitial != null )
			activity.runOnUiThread( new ShowInterstitialTask() );
	}
	////////////////////////////////////////////////////////////////////////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////////////////////////////////
	//The listeners we need to catch notifications
	private static com.google.android.gms.ads.a_2 bannerListener  = new AdLoadLogger();
	private static com.google.android.gms.ads.a_2 interstitialListener = new InterstitialAdListener();
}
