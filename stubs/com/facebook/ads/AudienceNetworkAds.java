/*
 * Stand-in for the Audience Network SDK, whose ad server cannot be reached here: the SDK's start,
 * which here only logs.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
        Log.i("AudienceNetwork", "initialized for " + context.getPackageName());
    }
}
