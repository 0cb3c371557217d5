/*
 * Stand-in for the maker's ad library, which no registry serves: what a native ad load reports.
 */
package com.brinedor.adloadhelper.ads;

import com.brinedor.adloadhelper.ads.view.NativeAdViewLayout;

public interface IAdViewCallBackListener {

    void onAdLoaded(NativeAdViewLayout adView);

    void onAdClicked(NativeAdViewLayout adView);

    void onAdLoadError(NativeAdViewLayout adView);
}
