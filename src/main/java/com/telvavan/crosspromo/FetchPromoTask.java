package com.telvavan.crosspromo;

import android.content.Context;

/**
 * The game id is passed on to the fetch thread and used to match gameId in the JSON.
 */
class FetchPromoTask implements Runnable
{
    private Context context;
    private String gameId;

    public FetchPromoTask(Context context, String gameId)
    {
        this.context = context;
        this.gameId = gameId;
    }

    @Override
    public void run()
    {
        // When offline, nothing is started and no check time is recorded.
        if (CrossPromotionUtil.isNetworkAvailable(context))
        {
            // Network is available so fetch the promo information on a separate thread.
            new PromoFetchThread(context, gameId).start();
        }
    }
}
