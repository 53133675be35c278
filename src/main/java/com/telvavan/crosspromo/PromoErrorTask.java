/*
 * Holds one error message until the handler runs it, then passes it to the listener's
 * onPromoError.
 */
package com.telvavan.crosspromo;

class PromoErrorTask implements Runnable
{
    private String message;

    public PromoErrorTask(String message)
    {
        this.message = message;
    }

    @Override
    public void run()
    {
        CrossPromotionUtil.promoListener.onPromoError(message);
    }
}
