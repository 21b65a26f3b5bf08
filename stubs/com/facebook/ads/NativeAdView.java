/* Stand-in for the Facebook Audience Network SDK (not served here; an ad service is not rebuilt). */
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** Renders a plain block in the attributes' background colour, as tall as its Type. */
public class NativeAdView
{
    public enum Type
    {
        HEIGHT_100(100);

        final int dp;

        Type(int dp)
        {
            this.dp = dp;
        }
    }

    public static View render(Context context, NativeAd ad, Type type, NativeAdViewAttributes attributes)
    {
        View view = new View(context);
        view.setBackgroundColor(attributes.backgroundColor);
        int height = Math.round(type.dp * context.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return view;
    }
}
