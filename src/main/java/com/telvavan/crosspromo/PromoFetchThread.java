package com.telvavan.crosspromo;

import android.content.Context;

import org.json.JSONObject;

/**
 * Checks for and downloads a new promo for one game off the UI thread.
 */
class PromoFetchThread extends Thread
{
    private String gameId;
    private Context context;
    /**
     * Static lock, so fetch threads run one at a time and a second one sees the check time the
     * first one saved.
     */
    private static Object lock = new Object();

    public PromoFetchThread(Context context, String gameId)
    {
        this.context = context;
        this.gameId = gameId;
    }

    @Override
    public void run()
    {
        synchronized (lock)
        {
            // Check to see if promo info should actually be retrieved
            if (CrossPromotionUtil.shouldCheckPromo(context))
            {
                // Always fetches the fixed promoJsonUrl; a null result was already reported or
                // came from a non-200 response.
                JSONObject json = CrossPromotionUtil.downloadPromoJson(CrossPromotionUtil.promoJsonUrl);
                if (json == null)
                {
                    return;
                }
                
                // The game id must match the JSON's "gameId" field.
                PromoInfo promoInfo = CrossPromotionUtil.parsePromoInfo(json, gameId);
                if (promoInfo == null)
                {
                    CrossPromotionUtil.postPromoError("Error reading JSON");
                    return;
                }
                
                // Save the 'checkFrequency' value for later use.
                CrossPromotionUtil.saveCheckFrequency(context, promoInfo);
    
                // Determine if a new promo image needs to be downloaded from the server
                if (CrossPromotionUtil.shouldDownloadPromo(context, promoInfo))
                {
                    // Update and save download information in preferences
                    CrossPromotionUtil.downloadPromoImage(context, promoInfo);
                }
            }
        }
    }
}
