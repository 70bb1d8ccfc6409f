// Stand-in for the ad SDK's interstitial video listener (the ad SDK is not served by any registry).
package com.heytap.msp.mobad.api.listener;

public interface IInterstitialVideoAdListener extends IInterstitialAdListener {
    void onVideoPlayComplete();
}
