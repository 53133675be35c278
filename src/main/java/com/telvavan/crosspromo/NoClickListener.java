/*
 * Declining the promo tells any listener no action was taken, then records the display time and
 * count and closes the dialog.
 */
package com.telvavan.crosspromo;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

class NoClickListener implements View.OnClickListener
{
    @Override
    public void onClick(View v)
    {
        // Notify the listener that the promo was declined
        SharedPreferences prefs = v.getContext().getSharedPreferences(CrossPromotionUtil.prefsName, Context.MODE_PRIVATE);
        // The saved promo version is sent, or -1 if none was saved.
        CrossPromotionUtil.postPromoAction(false, prefs.getInt(CrossPromotionUtil.promoVersionKey, -1));
        
        // Dismiss the promo
        CrossPromotionUtil.dismissPromo(v.getContext());
    }
}
