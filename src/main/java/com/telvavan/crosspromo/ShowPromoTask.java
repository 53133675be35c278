package com.telvavan.crosspromo;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * Runs on the UI thread because it creates the dialog. Shows nothing when offline, not due, or if
 * the image fails to decode.
 */
class ShowPromoTask implements Runnable
{
    private Activity activity;

    public ShowPromoTask(Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        if (CrossPromotionUtil.isNetworkAvailable(activity))
        {
            // Check to see if promo should be displayed
            if (CrossPromotionUtil.shouldDisplayPromo(activity))
            {
                // Load the cached promo image and display it
                Bitmap bitmap = CrossPromotionUtil.loadCachedImage(activity);
                if (null != bitmap)
                {
                    CrossPromotionUtil.showPromoDialog(activity, bitmap);
                }
            }
        }
    }
}
