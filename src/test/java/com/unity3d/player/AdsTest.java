/*
 * Launches the activity once per test, lets the stub ads finish loading, and checks banner,
 * rectangle, interstitial and rewarded-video behaviour through both the activity's instance
 * methods and its static entry points. Helpers drain the main looper, count exact log messages and
 * run a call on a separate thread. Calls from that thread are expected to land on the main looper,
 * so each such check idles before asserting.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final Locale locale = Locale.getDefault();
    private UnityPlayerActivity activity;

    @Before
    public void launchAndLoad() {
        // The flag is static, so a value left by an earlier test would carry over; it is reset
        // before launch.
        UnityPlayerActivity.showingVideo = false;
        activity = UnityPlayerActivityTest.launch(null).get();
        // Runs the main-looper tasks that the stub ads post to finish loading, so every ad starts
        // the test loaded.
        idle();
        // Cleared so that logged() counts only this test's messages.
        ShadowLog.clear();
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static long logged(String message) {
        return ShadowLog.getLogs().stream().filter(item -> item.msg.equals(message)).count();
    }

    /**
     * join() waits only for the thread itself; anything the call posted stays queued until idle()
     * runs it.
     */
    private static void onOtherThread(Runnable call) throws InterruptedException {
        Thread thread = new Thread(call);
        thread.start();
        thread.join();
    }

    @Test
    public void bannerShowsAndHidesFromAnyThread() throws InterruptedException {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Index 1 is the banner; index 0 holds the player.
        View banner = content.getChildAt(1);
        activity.showBannerAd_PYH(true);
        assertEquals(View.VISIBLE, banner.getVisibility());
        activity.showBannerAd_PYH(false);
        assertEquals(View.GONE, banner.getVisibility());

        onOtherThread(() -> UnityPlayerActivity.showBannerAd(true));
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void rectangleShowsAndHides() {
        activity.showRectAd_PYH(true);
        assertEquals(View.VISIBLE, activity.mRectAd.getVisibility());
        activity.showRectAd_PYH(false);
        assertEquals(View.GONE, activity.mRectAd.getVisibility());
    }

    @Test
    public void interstitialShowsOnlyWhenLoadedAndReloads() {
        // The first show uses the ad loaded during setup, and the stub's show drops its loaded
        // state.
        activity.showInterstitialAd_PYH();
        assertEquals(1, logged("Interstitial ad displayed."));

        // The reload started by the previous show has not completed, so nothing is displayed and
        // the count stays 1.
        activity.showInterstitialAd_PYH();
        assertEquals(1, logged("Interstitial ad displayed."));
        // idle() completes the reload, so the third call brings the count to 2.
        idle();
        activity.showInterstitialAd_PYH();
        assertEquals(2, logged("Interstitial ad displayed."));
    }

    @Test
    public void rewardedVideoRewardsTheGameAndLetsTheNextRequestTry() throws InterruptedException {
        String reward = "UnitySendMessage: Nativebridge.Callback_RewardAd()";
        // The stub video plays to its end at once, so the reward message is logged during this
        // call.
        activity.showRewardedVideoAd_PYH();
        assertEquals(1, logged(reward));

        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        // The reload from the first show is still pending, so this request finds no ad. It gives
        // no reward, shows the toast, and leaves showingVideo cleared so a later request may try.
        activity.showRewardedVideoAd_PYH();
        assertEquals(1, logged(reward));
        assertEquals("Videos could not be shown right now. Please try again later.", ShadowToast.getTextOfLatestToast());
        assertFalse(UnityPlayerActivity.showingVideo);

        idle();
        // Two requests in a row give a single reward: the first takes the loaded ad, and the
        // reload it starts completes only on a later looper task.
        onOtherThread(() -> {
            UnityPlayerActivity.showRewardedVideoAd();
            UnityPlayerActivity.showRewardedVideoAd();
        });
        idle();
        assertEquals(2, logged(reward));
    }
}
