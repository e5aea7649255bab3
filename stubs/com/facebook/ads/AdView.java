/*
 * Stand-in for the Audience Network SDK, whose ad server cannot be reached here: a banner or
 * rectangle view of its size's height, shown as a plain grey area.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View implements Ad {
    private final AdState<AdListener> state = new AdState<>(this);
    private final int heightPx;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        heightPx = Math.round(adSize.height * context.getResources().getDisplayMetrics().density);
        setBackgroundColor(Color.GRAY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), heightPx);
    }

    public void loadAd() {
        state.load(null);
    }

    public void loadAd(LoadAdConfig<AdListener> config) {
        state.load(config);
    }

    public LoadAdConfig.Builder<AdListener> buildLoadAdConfig() {
        return new LoadAdConfig.Builder<>();
    }

    public void destroy() {
        state.destroy();
    }
}
