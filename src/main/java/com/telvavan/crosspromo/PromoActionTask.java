/*
 * Holds one click result and its promo version until the handler runs it, then passes both to the
 * listener's onPromoAction.
 */
package com.telvavan.crosspromo;

class PromoActionTask implements Runnable
{
    private boolean didAction;
    private int promoVersion;

    public PromoActionTask(boolean didAction, int promoVersion)
    {
        this.didAction = didAction;
        this.promoVersion = promoVersion;
    }

    @Override
    public void run()
    {
        CrossPromotionUtil.promoListener.onPromoAction(didAction, promoVersion);
    }
}
