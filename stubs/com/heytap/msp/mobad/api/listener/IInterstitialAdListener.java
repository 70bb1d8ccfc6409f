// Stand-in for the ad SDK's interstitial listener (the ad SDK is not served by any registry): the
// same callbacks as the banner's.
package com.heytap.msp.mobad.api.listener;

public interface IInterstitialAdListener extends IBannerAdListener {
}
