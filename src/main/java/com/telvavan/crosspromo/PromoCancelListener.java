/*
 * Cancelling the dialog counts and times the display like a decline, but no action is posted to
 * the listener.
 */
package com.telvavan.crosspromo;

import android.app.Dialog;
import android.content.DialogInterface;

class PromoCancelListener implements DialogInterface.OnCancelListener
{
    @Override
    public void onCancel(DialogInterface dialog)
    {
        // Record the display and close the promo
        Dialog promoDialog = (Dialog)dialog;
        CrossPromotionUtil.dismissPromo(promoDialog.getContext());
    }
}
