/*
 * Stand-in for the Unity engine's player view, which is not part of this project. No engine runs:
 * each call that reaches the player is logged under the tag "UnityPlayer", so a run shows what the
 * game would receive.
 */
package com.unity3d.player;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    private static final String TAG = "UnityPlayer";

    public UnityPlayer(Context context, IUnityPlayerLifecycleEvents lifecycleEvents)
    {
        super(context);
        setFocusable(true);
        Log.i(TAG, "created for " + lifecycleEvents);
    }

    public static void UnitySendMessage(String gameObject, String methodName, String message)
    {
        Log.i(TAG, "UnitySendMessage: " + gameObject + "." + methodName + "(" + message + ")");
    }

    public void newIntent(Intent intent)
    {
        Log.i(TAG, "newIntent: " + intent);
    }

    public void destroy()
    {
        Log.i(TAG, "destroy");
    }

    public void pause()
    {
        Log.i(TAG, "pause");
    }

    public void resume()
    {
        Log.i(TAG, "resume");
    }

    public void lowMemory()
    {
        Log.i(TAG, "lowMemory");
    }

    public void configurationChanged(Configuration newConfig)
    {
        Log.i(TAG, "configurationChanged: " + newConfig);
    }

    public void windowFocusChanged(boolean hasFocus)
    {
        Log.i(TAG, "windowFocusChanged: " + hasFocus);
    }

    /** The player takes every event it is given. */
    public boolean injectEvent(InputEvent event)
    {
        Log.i(TAG, "injectEvent: " + event);
        return true;
    }
}
