/*
 * Stand-in for the Audience Network SDK, whose ad server cannot be reached here: a full-screen ad.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private final AdState<InterstitialAdListener> state = new AdState<>(this);

    /**
     * This stub ignores the context and placement id; the real SDK loads ads for that placement.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd(LoadAdConfig<InterstitialAdListener> config) {
        state.load(config);
    }

    public LoadAdConfig.Builder<InterstitialAdListener> buildLoadAdConfig() {
        return new LoadAdConfig.Builder<>();
    }

    public boolean isAdLoaded() {
        return state.loaded;
    }

    public boolean show() {
        if (!state.take()) {
            return false;
        }
        state.listener.onInterstitialDisplayed(this);
        state.listener.onLoggingImpression(this);
        return true;
    }

    public void destroy() {
        state.destroy();
    }
}
