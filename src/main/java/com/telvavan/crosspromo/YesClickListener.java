/*
 * The yes button does the same as tapping the image: open store, then dismiss.
 */
package com.telvavan.crosspromo;

import android.view.View;

class YesClickListener implements View.OnClickListener
{
    @Override
    public void onClick(View v)
    {
        CrossPromotionUtil.handlePromoClick(v.getContext());
    }
}
