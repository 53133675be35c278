package com.telvavan.crosspromo;

import android.content.Context;

/**
 * The second argument is really the game id, passed on as the thread's promoUrl and used to match
 * gameId in the JSON.
 */
class FetchPromoTask implements Runnable
{
    private Context context;
    private String imageUrl;

    public FetchPromoTask(Context context, String imageUrl)
    {
        this.context = context;
        this.imageUrl = imageUrl;
    }

    @Override
    public void run()
    {
        // When offline, nothing is started and no check time is recorded.
        if (CrossPromotionUtil.isNetworkAvailable(context))
        {
            // Network is available so fetch the promo information on a separate thread.
            new PromoFetchThread(context, imageUrl).start();
        }
    }
}
