/*
 * Tapping the promo image opens the saved store URL, then counts the display and closes the
 * dialog.
 */
package com.telvavan.crosspromo;

import android.view.View;

class ImageClickListener implements View.OnClickListener
{
    @Override
    public void onClick(View v)
    {
        CrossPromotionUtil.handlePromoClick(v.getContext());
    }
}
