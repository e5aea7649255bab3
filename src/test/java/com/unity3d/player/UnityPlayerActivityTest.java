/*
 * Drives UnityPlayerActivity under Robolectric and checks what it shows and what reaches the
 * player. The stub UnityPlayer logs each call it receives under the tag "UnityPlayer".
 * playerCalls() turns that log into an ordered list that the lifecycle and input tests compare by
 * index. launch() is shared with the other test classes, and tests that change the default locale
 * rely on the @After method to restore it.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.games.racing.R;
import com.umeng.commonsdk.UMConfigure;

import java.time.Duration;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
    private final Locale locale = Locale.getDefault();

    /** Starts the activity that the manifest's launcher intent names, with the given extra. */
    static ActivityController<UnityPlayerActivity> launch(String unityArgs) {
        Context context = RuntimeEnvironment.getApplication();
        // Asserts that the package's launch intent resolves to this activity, then attaches the
        // extra, which may be null. setup() takes the activity through create, start and resume.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(UnityPlayerActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(UnityPlayerActivity.class, intent.putExtra("unity", unityArgs)).setup();
    }

    /** What reached the player, as its log tells. */
    private static List<String> playerCalls() {
        return ShadowLog.getLogsForTag("UnityPlayer").stream().map(item -> item.msg)
                .collect(Collectors.toList());
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    @Test
    public void launchShowsThePlayerWithHiddenAdsOverIt() {
        // Echoes log output to standard output for this test.
        ShadowLog.stream = System.out;
        UnityPlayerActivity activity = launch("-force-gles").get();
        // Lets the stub ads' posted loads finish so that their load messages are logged.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(R.style.UnityThemeSelector, activity.getThemeResId());
        assertEquals(activity.getString(R.string.app_name), activity.getTitle().toString());
        assertEquals("-force-gles", activity.getIntent().getStringExtra("unity"));
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(activity.mUnityPlayer, content.getChildAt(0));
        // The activity passes itself as the player's lifecycle listener, which the stub logs on
        // creation.
        assertEquals("created for " + activity, playerCalls().get(0));
        assertTrue(activity.mUnityPlayer.isFocused());
        View banner = content.getChildAt(1);
        View rect = content.getChildAt(2);
        // The banner is anchored at bottom centre and the rectangle at centre; both stay GONE
        // until shown.
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertEquals(Gravity.CENTER, ((FrameLayout.LayoutParams) rect.getLayoutParams()).gravity);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(View.GONE, rect.getVisibility());
        List<String> logs = ShadowLog.getLogs().stream().map(item -> item.msg).collect(Collectors.toList());
        // Each of the three ads logs a load message once its load has completed.
        assertTrue(logs.contains("矩形广告ADlOAD: "));
        assertTrue(logs.contains("Interstitial ad is loaded and ready to be displayed!"));
        assertTrue(logs.contains("奖励视频Rewarded video ad is loaded and ready to be displayed!"));
        assertTrue(UMConfigure.getInitStatus());
    }

    @Test
    public void lifecycleReachesThePlayer() {
        ActivityController<UnityPlayerActivity> controller = launch(null);
        UnityPlayerActivity activity = controller.get();
        assertNull(activity.getIntent().getStringExtra("unity"));
        // Clears what setup() logged so the indexes checked below start at this pause.
        ShadowLog.clear();

        controller.pause().resume().windowFocusChanged(true);
        activity.onLowMemory();
        // Of the two trim levels, only one reaches the player as lowMemory (index 4); the other
        // adds no call.
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        Intent intent = new Intent("com.games.racing.AGAIN");
        controller.newIntent(intent);
        // A new intent reuses the same activity instance and replaces its intent.
        assertSame(activity, controller.get());
        assertSame(intent, activity.getIntent());
        // Unloading moves the task to the back without any player call.
        activity.onUnityPlayerUnloaded();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        // stop() adds no player call, so pause and destroy are indexes 7 and 8, for 9 calls in
        // all.
        controller.pause().stop().destroy();

        List<String> calls = playerCalls();
        assertEquals("pause", calls.get(0));
        assertEquals("resume", calls.get(1));
        assertEquals("windowFocusChanged: true", calls.get(2));
        assertEquals("lowMemory", calls.get(3));
        assertEquals("lowMemory", calls.get(4));
        assertTrue(calls.get(5).startsWith("configurationChanged:"));
        assertTrue(calls.get(6).contains("com.games.racing.AGAIN"));
        assertEquals("pause", calls.get(7));
        assertEquals("destroy", calls.get(8));
        assertEquals(9, calls.size());
    }

    @Test
    public void inputIsInjectedIntoThePlayer() {
        UnityPlayerActivity activity = launch(null).get();
        ShadowLog.clear();
        long now = SystemClock.uptimeMillis();

        // Each dispatched event is expected to reach injectEvent exactly once and in order,
        // whatever its kind.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 20, 0));
        MotionEvent scroll = MotionEvent.obtain(now, now, MotionEvent.ACTION_SCROLL, 10, 20, 0);
        scroll.setSource(InputDevice.SOURCE_MOUSE);
        activity.dispatchGenericMotionEvent(scroll);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        // This constructor makes an ACTION_MULTIPLE event that carries a character string.
        activity.dispatchKeyEvent(new KeyEvent(now, "ab", 0, 0));

        List<String> calls = playerCalls();
        assertEquals(4, calls.size());
        assertTrue(calls.get(0).contains("ACTION_DOWN"));
        assertTrue(calls.get(1).contains("ACTION_SCROLL"));
        assertTrue(calls.get(2).startsWith("injectEvent: KeyEvent { action=ACTION_UP"));
        assertTrue(calls.get(3).contains("ACTION_MULTIPLE"));
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        // Fixes the wall clock so the timing of the presses below is deterministic.
        SystemClock.setCurrentTimeMillis(1_797_000_000_000L);
        UnityPlayerActivity activity = launch(null).get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        // Trace: the first press shows the toast. After 2500 ms, past the two-second window, the
        // second press starts over with a second toast. 1500 ms later the third press falls inside
        // the window, so no toast appears and the activity finishes.
        activity.dispatchKeyEvent(back);
        assertEquals("Tap again to exit.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        activity.dispatchKeyEvent(back);
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        activity.dispatchKeyEvent(back);
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tipsShowAShortToast() {
        UnityPlayerActivity activity = launch(null).get();

        activity.showTips_PYH("Best lap!");

        assertEquals("Best lap!", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void onlyChineseIsNotEnglish() {
        UnityPlayerActivity activity = launch(null).get();

        // Only the Chinese locale counts as not English here; French, which is not English, still
        // gives true.
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        assertFalse(activity.isEnglish_PYH());
        Locale.setDefault(Locale.FRENCH);
        assertTrue(activity.isEnglish_PYH());
    }
}
