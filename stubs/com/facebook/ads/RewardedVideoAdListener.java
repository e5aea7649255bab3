/*
 * Stand-in for the Audience Network SDK, whose ad server cannot be reached here: what a rewarded
 * video tells its listener.
 */
package com.facebook.ads;

public interface RewardedVideoAdListener extends AdListener {
    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
