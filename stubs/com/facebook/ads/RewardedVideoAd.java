/*
 * Stand-in for the Audience Network SDK, whose ad server cannot be reached here: a rewarded video,
 * which plays to its end as soon as it is shown.
 */
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd implements Ad {
    private final AdState<RewardedVideoAdListener> state = new AdState<>(this);

    public RewardedVideoAd(Context context, String placementId) {
    }

    public void loadAd() {
        state.load(null);
    }

    public void loadAd(LoadAdConfig<RewardedVideoAdListener> config) {
        state.load(config);
    }

    public LoadAdConfig.Builder<RewardedVideoAdListener> buildLoadAdConfig() {
        return new LoadAdConfig.Builder<>();
    }

    public boolean isAdLoaded() {
        return state.loaded;
    }

    public boolean isAdInvalidated() {
        return state.invalidated;
    }

    public boolean show() {
        if (!state.take()) {
            return false;
        }
        RewardedVideoAdListener listener = state.listener;
        listener.onLoggingImpression(this);
        listener.onRewardedVideoCompleted();
        return true;
    }

    public void destroy() {
        state.destroy();
    }
}
