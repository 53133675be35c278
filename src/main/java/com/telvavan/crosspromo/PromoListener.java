package com.telvavan.crosspromo;

/**
 * This interface contains callback functions used for notifying a third-party.
 */
public interface PromoListener
{
    /**
     * Called when an action is made through the promo process.
     *  
     * @param didAction 'true' if the promo was clicked and an action taken (the store was launched)
     *                  'false' if the promo was dismissed without clicking on it.
     * @param promoVersion Version number of the promo which was associated with the action.
     */
    public void onPromoAction(boolean didAction, int promoVersion);

    /**
     * Called when an error occurs during promotion processing.
     * 
     * @param message The error that occurred.
     */
    public void onPromoError(String message);
}
