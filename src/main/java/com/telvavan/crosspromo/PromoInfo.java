package com.telvavan.crosspromo;

/**
 * Holds values from one game's JSON entry. The two frequencies are given in seconds and held in
 * milliseconds.
 */
class PromoInfo
{
    private int promoVersion;       // Version of the promo
    private int displayCount;       // Maximum number of times to display the promo
    private long checkFrequencyMillis;    // milliseconds
    private long displayFrequencyMillis;  // milliseconds
    private String imageUrl;        // URL of the promo image we want to display
    private String storeUrl;        // URL opened when the promo is clicked
    
    public PromoInfo(int promoVersion, int displayCount, long checkFreq, long displayFreq, String imageUrl, String storeUrl)
    {
        this.displayCount = displayCount;
        this.promoVersion = promoVersion;
        // Example: a JSON value of 86400 seconds becomes 86,400,000 ms, one day.
        this.checkFrequencyMillis = checkFreq * 1000; // millis
        this.displayFrequencyMillis = displayFreq * 1000;  // millis
        this.imageUrl = imageUrl;
        this.storeUrl = storeUrl;
    }
    
    public int getPromoVersion()
    {
        return promoVersion;
    }
    
    public int getDisplayCount()
    {
        return displayCount;
    }
    
    public long getCheckFrequency()
    {
        return checkFrequencyMillis;
    }
    
    public long getDisplayFrequency()
    {
        return displayFrequencyMillis;
    }
    
    public String getImageUrl()
    {
        return imageUrl;
    }
    
    public String getStoreUrl()
    {
        return storeUrl;
    }
}
