/*
 * Stand-in for the Unity engine, which is not part of this project: the callbacks the player makes
 * to the activity that hosts it.
 */
package com.unity3d.player;

public interface IUnityPlayerLifecycleEvents {
    void onUnityPlayerUnloaded();

    void onUnityPlayerQuitted();
}
