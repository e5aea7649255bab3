/*
 * Stand-in for the Audience Network SDK, whose ad server cannot be reached here: the test devices
 * that ad requests name.
 */
package com.facebook.ads;

import android.util.Log;

public class AdSettings {
    public static void addTestDevice(String deviceIdHash) {
        Log.i("AudienceNetwork", "test device: " + deviceIdHash);
    }
}
