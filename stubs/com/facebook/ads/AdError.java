/* Stand-in for the Facebook Audience Network SDK (not served here; an ad service is not rebuilt). */
package com.facebook.ads;

public class AdError
{
}
