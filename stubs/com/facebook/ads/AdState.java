/*
 * Stand-in for the Audience Network SDK, whose ad server cannot be reached here: the load state
 * that each ad keeps. A load finishes on the main looper after the call returns, as a network load
 * would; a newer load replaces a pending one.
 */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

class AdState<L extends AdListener> {
    private final Ad ad;
    private int loads;
    L listener;
    boolean loaded;
    boolean invalidated;

    AdState(Ad ad) {
        this.ad = ad;
    }

    void load(LoadAdConfig<L> config) {
        if (config != null) {
            listener = config.listener;
        }
        final int load = ++loads;
        loaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (load == loads && !invalidated) {
                loaded = true;
                if (listener != null) {
                    listener.onAdLoaded(ad);
                }
            }
        });
    }

    /** Takes the loaded ad for showing: false when there is none, or no listener to tell. */
    boolean take() {
        if (!loaded || invalidated) {
            return false;
        }
        loaded = false;
        return listener != null;
    }

    /** An ad destroyed is invalidated, and its listener hears nothing more. */
    void destroy() {
        invalidated = true;
        loaded = false;
        listener = null;
    }
}
