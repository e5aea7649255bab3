/*
 * Stand-in for the Audience Network SDK, whose ad server cannot be reached here: what an
 * interstitial tells its listener.
 */
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
