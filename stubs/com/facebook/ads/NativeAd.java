/* Stand-in for the Facebook Audience Network SDK (not served here; an ad service is not rebuilt). */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** A load always succeeds: onAdLoaded is posted to the main thread. */
public class NativeAd implements Ad
{
    private AdListener listener;

    public NativeAd(Context context, String placementId)
    {
    }

    public void setAdListener(AdListener listener)
    {
        this.listener = listener;
    }

    public void loadAd()
    {
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                if (listener != null)
                    listener.onAdLoaded(NativeAd.this);
            }
        });
    }
}
