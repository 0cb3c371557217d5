/*
 * Stand-in for the maker's ad library, which no registry serves. It reaches no ad network: the load
 * it starts succeeds on the main thread once the constructor has returned, and reports to the
 * listener still set then.
 */
package com.brinedor.adloadhelper.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.brinedor.adloadhelper.ads.view.NativeAdViewLayout;

public class NativeAdLoader {

    private final NativeAdViewLayout adView;
    private IAdViewCallBackListener listener;
    private boolean loadSuccessed = false;

    public NativeAdLoader(Context context, NativeAdViewLayout adView, String placementId, IAdViewCallBackListener listener) {
        this.adView = adView;
        this.listener = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loadSuccessed = true;
                if (NativeAdLoader.this.listener != null) {
                    NativeAdLoader.this.listener.onAdLoaded(NativeAdLoader.this.adView);
                }
            }
        });
    }

    public NativeAdViewLayout getAdView() {
        return adView;
    }

    public boolean getIsLoadSuccessed() {
        return loadSuccessed;
    }

    public void setIAdViewCallBackListener(IAdViewCallBackListener listener) {
        this.listener = listener;
    }
}
