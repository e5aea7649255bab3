/*
 * Hosts the Unity player as the activity's full-screen content, forwards lifecycle, memory, focus,
 * configuration, key and touch events to it, and layers ad views and analytics on top. onCreate
 * builds the player, then stores the activity in the static sInstance, which every static show
 * method, showTips and postMessage read, so none of them may be called before onCreate has run.
 * The _PYH instance methods log and delegate to those static methods, which post their view and ad
 * work to the UI thread. Rewarded-video state is shared through showingVideo and mRewardedAd: a
 * show request sets the guard, and the completed or closed callbacks clear it and load a fresh ad;
 * only the completed callback first reports the reward to Unity.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing IUnityPlayerLifecycleEvents lets the player, built with this activity as its
 * listener, report unload and quit back here.
 */
public class UnityPlayerActivity extends Activity implements IUnityPlayerLifecycleEvents {
    /**
     * Holds the time of the last back press that showed the exit tip; it starts at 0, so the first
     * back press always shows the tip rather than finishing.
     */
    private long mExitTime;
    private RewardedVideoAd mRewardedAd = null;
    public final String TAG1 = "-------android------->>";
    private final String TAG2 = UnityPlayerActivity.class.getSimpleName();
    private static final String UM_APPKEY = "YOUR_UMENG_APPKEY";
    private static final String FaceBook_BANNER_ID ="YOUR_FACEBOOK_BANNER_PLACEMENT_ID";
    private static final String FaceBook_RECT_ID ="YOUR_FACEBOOK_RECT_PLACEMENT_ID";
    private static final String FaceBook_REWARDEDVIDEO_ID ="YOUR_FACEBOOK_REWARDEDVIDEO_PLACEMENT_ID";
    private static final String FaceBook_interstitialAd_ID ="YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID";
    private static final String UNITYADS_ID ="YOUR_UNITYADS_GAME_ID";
    private static final String UNITYADS_INTERSTIAL ="video";
    private static final String UNITYADS_REWARDEDVIDEO ="rewardedVideo";
    private static final String TAG = "-----------AppActivity";
    private static int showInterstitialCount = 1;
    private static int showVideoCount = 1;
    /**
     * Set in onCreate and read by every static method, so those methods depend on an activity
     * having been created first.
     */
    private static UnityPlayerActivity sInstance = null;
    private AdView mBannerAd;
    protected AdView mRectAd;
    /**
     * Created once in onCreate; every lifecycle and input override below forwards to it.
     */
    protected UnityPlayer mUnityPlayer;

    /**
     * Replaced with a new object by each createAndLoadInterstitialAd call; showInterstitialAd
     * nulls it and then rebuilds it.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Guards against overlapping rewarded-video requests. It is set before the UI-thread post and
     * cleared only by the completed or closed callbacks, when no ad could be shown, or in onDestroy.
     */
    static boolean showingVideo = false;

    //抽离UnityPlayer的创建
    protected String updateUnityCommandLineArguments(String cmdLine)
    {
        // Returns the extra unchanged, which is null when the launching intent has no "unity"
        // extra; a subclass can override this to rewrite the command line before onCreate stores
        // it back.
        return cmdLine;
    }

    // Setup activity layout
    @Override protected void onCreate (Bundle savedInstanceState)
    {
        // Window features must be requested before any content view is set, so this precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // The launching intent's "unity" extra passes through the override hook before it is
        // written back.
        String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));

        //无论activity是否从命令行启动，保存实际启动的命令以保证activity的状态同样可以访问
        getIntent().putExtra("unity", cmdLine);

        // The activity is passed as both context and lifecycle listener, which is how
        // onUnityPlayerUnloaded and onUnityPlayerQuitted get called.
        mUnityPlayer = new UnityPlayer(this, this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        // The ads SDK is initialized before initFaceBook creates the banner, interstitial and
        // rewarded ad objects.
        AudienceNetworkAds.initialize(this);

        // Set before the ads are created, since the rewarded callbacks and the static show methods
        // reach the activity only through this field.
        sInstance = this;
        initFaceBook();
        initUMSdk();
	}

    @Override
    public void onUnityPlayerUnloaded() {
        // On unload the task is sent to the background instead of finishing the activity.
        moveTaskToBack(true);
    }

    @Override protected void onNewIntent(Intent intent)
    {
        // Keep the latest intent available and forward it to the player.
        setIntent(intent);
        mUnityPlayer.newIntent(intent);
    }



    @Override protected void onDestroy ()
    {
        // The player and the ads are torn down before the activity's own destruction.
        mUnityPlayer.destroy();
        mBannerAd.destroy();
        mRectAd.destroy();
        mInterstitialAd.destroy();
        mRewardedAd.destroy();
        // A destroyed video sends no callback, so its guard is released here.
        showingVideo = false;
        super.onDestroy();
    }

    // onPause()/onResume() must be sent to the player
    @Override protected void onPause()
    {
        super.onPause();
        mUnityPlayer.pause();
    }

    @Override protected void onResume()
    {
        super.onResume();
        mUnityPlayer.resume();
    }

    // onLowMemory() must be sent to the player
    @Override public void onLowMemory()
    {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    // onTrimMemory() must be sent to the player
    @Override public void onTrimMemory(int level)
    {
        super.onTrimMemory(level);
        // Only the running-critical trim level reaches the player as low memory; other levels go
        // to the superclass alone.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL)
        {
            mUnityPlayer.lowMemory();
        }
    }

    // Pass any configuration change to the player
    @Override public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    // Notify the player of focus changes
    @Override public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override public boolean dispatchKeyEvent(KeyEvent event)
    {
        // ACTION_MULTIPLE key events go straight to the player; all other events take normal
        // dispatch, which leads to onKeyDown and onKeyUp below.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        // Every key-up, the back key included, goes to the player, while key-downs for back are
        // handled locally in onKeyDown.
        return mUnityPlayer.injectEvent(event);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i(TAG, "-------------->>onKeyDown: " + System.currentTimeMillis() + "," + mExitTime);
        // Back needs two presses within 2000 ms: with mExitTime 10000, a press at 11500 gives
        // 1500, so the activity finishes; a press at 12500 gives 2500, which shows the tip again
        // and restarts the window.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            if(System.currentTimeMillis() - mExitTime > 2000) {
                showTips_PYH("Tap again to exit.");
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Returning true consumes the back key-down, so the default back handling never runs
            // for it.
            return true;
        }
        // Key-downs other than back go to the default activity handling, not to the player.
        return super.onKeyDown(keyCode, event);
    }

    @Override public boolean onTouchEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    @Override public boolean onGenericMotionEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }


    /**
     * Each _PYH method logs under TAG1 and calls its static counterpart, which reads the activity
     * through sInstance rather than this.
     */
    public void showBannerAd_PYH(boolean s) {
        Log.i(TAG1, "showBannerAd：" + s);
        showBannerAd(s);
    }

    public void showRectAd_PYH(boolean s){
        Log.i(TAG1, "ShowRectAd:" + s);
        showRectAd(s);
    }

    public void showInterstitialAd_PYH() {
        Log.i(TAG1, "ShowInterstitialAd");
        showInterstitialAd();
    }

    public void showRewardedVideoAd_PYH() {
        Log.i(TAG1, "ShowRewardedVideoAd");
        showRewardedVideoAd();
    }

    public void showTips_PYH(String s) {
        Log.i(TAG1, "ShowTips: " + s);
        showTips(s);
    }

    public boolean isEnglish_PYH(){
        Log.i(TAG1, "IsEnglish");
        return isEnglish();
    }

    public void postMessage_PYH(String eventName, String jsonData) {
        Log.i(TAG1, "postMessage: " + eventName + jsonData);
        postMessage(eventName, jsonData);
    }

    public static void showBannerAd(final boolean show) {
        Log.i(TAG, "===showBannerAd: " + show);
            // The visibility change is posted to the UI thread; GONE also removes the banner from
            // layout until a later call with true.
            sInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sInstance.mBannerAd.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }

    public static void showRectAd(final boolean show) {
        sInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "run: showRectAd");
                sInstance.mRectAd.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }

    public static void showInterstitialAd() {
        showInterstitialCount++;
        // The interstitial check and show run on the UI thread, so the caller returns before
        // anything is displayed.
        sInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "lws-------------" + sInstance.mInterstitialAd.isAdLoaded());
                // A loaded ad is shown and the field is then replaced by a freshly loading ad; the
                // next call will show it only if that load has finished.
                if (sInstance.mInterstitialAd != null && sInstance.mInterstitialAd.isAdLoaded()) {
                    {
                        Log.i(TAG, "lws!!!!!!!!!!" + sInstance.mInterstitialAd.isAdLoaded());

                        sInstance.mInterstitialAd.show();
                        sInstance.mInterstitialAd.destroy();
                        sInstance.mInterstitialAd = null;
                        sInstance.createAndLoadInterstitialAd();

                        return;
                    }
                } else {
                    // With no loaded ad nothing is shown on this call; a new ad is requested so a
                    // later call can find one ready.
                    sInstance.createAndLoadInterstitialAd();
                }
            }
        });
    }

    public static void showRewardedVideoAd() {
        // A second request while one is pending returns at once, for example a double tap before
        // the first video's closed callback arrives.
        if (showingVideo)
            return;
        showVideoCount++;
        showingVideo = true;
        sInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A non-null ad that is not loaded, or has been invalidated, falls through to
                // release the guard without starting a new load.
                if (sInstance.mRewardedAd != null)
                {
                    // Show is attempted only when the ad is loaded and has not been invalidated.
                    if (sInstance.mRewardedAd.isAdLoaded() && !sInstance.mRewardedAd.isAdInvalidated())
                    {
                        Log.i(TAG, "-----22------>>showRewardedVideoAd: facebook");
                        sInstance.mRewardedAd.show();
                        // Returning here leaves showingVideo true until the completed or closed
                        // callback clears it.
                        return;
                    }
                }
                else
                {

                    // When no ad exists a load starts, but nothing is shown on this call.
                    sInstance.createAndLoadRewardedAd();
                    Log.i(TAG, "显示showRewardedVideoAd: facebook" + sInstance.mRewardedAd);

                }

                // No video will play on this path, so the guard is released here because no
                // callback will release it.
                showingVideo = false;
                // The tip is shown only when the default locale language is "zh"; other locales
                // get no message.
                if("zh".equals(Locale.getDefault().getLanguage()))
                    sInstance.showTips_PYH("Videos could not be shown right now. Please try again later.");
            }
        });
    }

    public static boolean isEnglish()
    {
        // Any language code other than "zh" counts as English, so "fr" returns true.
        return !"zh".equals(Locale.getDefault().getLanguage());
    }

    public static void showTips(final String pWord)
    {
        sInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, pWord);
                // The toast is built and shown inside the UI-thread runnable, so showTips can be
                // called from any thread.
                Toast toast = Toast.makeText(sInstance, "", Toast.LENGTH_SHORT);
                toast.setText(pWord);
                toast.show();
            }
        });
    }

    private void initFaceBook() {
        // The test device is registered before any ad is created or loaded.
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        // Banner and rectangle views are added first, then the interstitial and rewarded ads begin
        // loading.
        createAndLoadBannerAd();
        createAndLoadInterstitialAd();
        createAndLoadRewardedAd();
    }

    private void createAndLoadBannerAd() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The banner is anchored at the bottom center of the content frame, over the Unity view.
        lp.gravity = Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM;
        mBannerAd = new AdView(this, FaceBook_BANNER_ID, AdSize.BANNER_HEIGHT_50);
        mBannerAd.loadAd();
        // addContentView layers the banner on top of the player's content, and it stays hidden
        // until showBannerAd(true).
        addContentView(mBannerAd, lp);
        mBannerAd.setVisibility(View.GONE);

        FrameLayout.LayoutParams lpm = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The rectangle ad sits centered over the game and stays hidden until showRectAd(true).
        lpm.gravity = Gravity.CENTER;
        mRectAd = new AdView(this, FaceBook_RECT_ID, AdSize.RECTANGLE_HEIGHT_250);
        mRectAd.setVisibility(View.GONE);
        mRectAd.loadAd();
         addContentView(mRectAd, lpm);


        // The banner and rectangle listeners only log, so a failed load changes nothing on screen;
        // the view stays wherever the show methods put it.
        AdListener bannerAdListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "横幅广告Error: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e(TAG, "横幅广告Error: ");
                // Ad loaded callback
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };
        mBannerAd.loadAd(
                mBannerAd.buildLoadAdConfig()
                        .withAdListener(bannerAdListener)
                        .build());

        AdListener rectAdListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "矩形广告Error: " + adError.getErrorMessage());
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e(TAG, "矩形广告ADlOAD: ");
                // Ad loaded callback
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };
        mRectAd.loadAd(
                mRectAd.buildLoadAdConfig()
                        .withAdListener(rectAdListener)
                        .build());
    }

    private void createAndLoadInterstitialAd() {
        // Each call builds a new interstitial whose listener only logs, so display and dismissal
        // send nothing to Unity.
        mInterstitialAd = new InterstitialAd(this, FaceBook_interstitialAd_ID );
        Log.i(TAG, "lws");
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e(TAG2, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e(TAG2, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e(TAG2, "插屏Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(TAG2, "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(TAG2, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(TAG2, "Interstitial ad impression logged!");
            }
        };
        mInterstitialAd.loadAd(
                mInterstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());

    }

    /**
     * The completed and closed callbacks destroy and null mRewardedAd and then call this method
     * again, which creates a new ad because the field is null.
     */
    private void createAndLoadRewardedAd() {

        // 激励视频监听
        RewardedVideoAdListener adListener = new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Rewarded video ad failed to load
                Log.e(TAG, "奖励视频Rewarded video ad failed to load: " + adError.getErrorMessage());

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Rewarded video ad is loaded and ready to be displayed
                Log.d(TAG, "奖励视频Rewarded video ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Rewarded video ad clicked
                Log.d(TAG, "Rewarded video ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Rewarded Video ad impression - the event will fire when the
                // video starts playing
                Log.d(TAG, "Rewarded video ad impression logged!");
            }

            @Override
            public void onRewardedVideoCompleted() {
                Log.d(TAG, "奖励视频完成Rewarded video completed!");
                // On completion the guard is cleared and Unity is told of the reward before the
                // used ad is destroyed and a new one loaded.
                showingVideo = false;
                sInstance.nativeOnAdRewardDismissed();
                mRewardedAd.destroy();
                mRewardedAd = null;
                sInstance.createAndLoadRewardedAd();
            }

            @Override
            public void onRewardedVideoClosed() {
                Log.d(TAG, "奖励视频关闭Rewarded video ad closed!");
                // Closing releases the guard and reloads but sends no reward message, so only a
                // completed video reaches Callback_RewardAd.
                showingVideo = false;
                mRewardedAd.destroy();
                mRewardedAd = null;
                sInstance.createAndLoadRewardedAd();
                // The Rewarded Video ad was closed - this can occur during the video
                // by closing the app, or closing the end card.
            }
        };

        // A new ad object is made only when none exists; otherwise the existing object is loaded
        // again with the new listener.
        if (mRewardedAd == null) {
            mRewardedAd = new RewardedVideoAd(this, FaceBook_REWARDEDVIDEO_ID);
            mRewardedAd.loadAd();
        }

        mRewardedAd.loadAd(
                mRewardedAd.buildLoadAdConfig()
                        .withAdListener(adListener)
                        .build());

    }


    public void Callback_RewardAd() {
        // Sends an empty-string message to the Unity object "Nativebridge", method
        // "Callback_RewardAd"; the Unity scene must hold an object by that name for it to arrive.
        UnityPlayer.UnitySendMessage("Nativebridge", "Callback_RewardAd", "");
    }

    /**
     * Called from the rewarded-video completed callback.
     */
    public void nativeOnAdRewardDismissed() {
        Callback_RewardAd();
    }


    /**
     * Only top-level keys are copied. Umeng takes only numbers and strings, so nested objects, arrays
     * and other values go as their JSON text. If the JSON is invalid, the stack trace is printed and
     * no event is sent.
     */
    public static void postMessage(String eventName, String jsonData) {
        Log.i(TAG, "postMessage: " + eventName + "," + jsonData);
        try {
            JSONObject jObject = new JSONObject(jsonData);
            Map<String, Object> map = new HashMap<>();
            Iterator<String> keys = jObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = jObject.get(key);
                // For {"lvl":3,"car":"red","won":true,"opt":{"a":1}} the map gets lvl=3,
                // car="red", won="true" and opt="{\"a\":1}"; JSON null turns into the string
                // "null".
                map.put(key, value instanceof Number ? value : value.toString());
            }
            // The event is logged with the activity from sInstance as context, so it needs
            // onCreate to have run.
            MobclickAgent.onEventObject(sInstance, eventName, map);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void initUMSdk() {
        // Analytics are initialized with the app key, channel "android", phone device type and no
        // push secret.
        UMConfigure.init(this, UM_APPKEY, "android", UMConfigure.DEVICE_TYPE_PHONE, null);
        // AUTO page mode lets the analytics SDK record page visits without manual page calls.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        //开启或关闭log日志
        boolean isDebug = true;
        // isDebug is fixed to true, so analytics logging is always on.
        UMConfigure.setLogEnabled(isDebug);
        //多进程配置
        UMConfigure.setProcessEvent(true);
    }

    /**
     * Quitting the player leaves the activity as it is, unlike unloading, which moves the task to
     * the background.
     */
    @Override
    public void onUnityPlayerQuitted() {}
}
