/* Stand-in for the Facebook Audience Network SDK (not served here; an ad service is not rebuilt). */
package com.facebook.ads;

public class NativeAdViewAttributes
{
    int backgroundColor;

    public NativeAdViewAttributes setBackgroundColor(int color)
    {
        backgroundColor = color;
        return this;
    }

    public NativeAdViewAttributes setTitleTextColor(int color)
    {
        return this;
    }

    public NativeAdViewAttributes setButtonColor(int color)
    {
        return this;
    }
}
